/*
 * Hosts two tabs, reports and awards, each running an activity resolved from an intent action
 * string; the TabHost starts the matching activity when its tab is shown, and the first tab added
 * opens first.
 */
package sk.dorvaro.itimer;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class StatsAndAwardsActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this comes before the
        // tabs are built.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        Resources res = getResources();
        TabHost tabHost = getTabHost();
        TabHost.TabSpec spec;
        Intent intent;

        intent = new Intent("sk.dorvaro.itimer.intent.action.stats");
        spec = tabHost.newTabSpec("tab1").setIndicator(getString(R.string.reports), res.getDrawable(R.drawable.ic_tab_history)).setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent("sk.dorvaro.itimer.intent.action.awards");
        spec = tabHost.newTabSpec("tab2").setIndicator(getString(R.string.awards), res.getDrawable(R.drawable.ic_tab_awards)).setContent(intent);
        tabHost.addTab(spec);

    }

}
