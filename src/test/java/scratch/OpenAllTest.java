package scratch;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sk.dorvaro.itimer.*;

@RunWith(RobolectricTestRunner.class)
public class OpenAllTest {
    Class[] all = {MenuActivity.class, TimerActivity.class, NewTimer.class, Prefs.class, SoundSettingsActivity.class, VibrationsSettingsActivity.class,
        FileExplorerActivity.class, SaveActivity.class, LoadActivity.class, DownloadStep1Activity.class, StatsAndAwardsActivity.class, StatsActivity.class,
        AwardsActivity.class, AboutActivity.class, CustomTrainingActivityICS.class, ExportToNewTimerActivity.class,
        com.ixnotro.MoreAppsListActivity.class, com.ixnotro.MoreAppsWebActivity.class};
    void run(String design) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("list_design", design).commit();
        for (Class c : all) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                if (c == SaveActivity.class) i.putExtra("training", "0\u02daT\u02da2\u02da0\u02da5\u02da0\u02da10\u02da0\u02da5\u02da0\u02da5\u02da0\u02da0");
                Robolectric.buildActivity(c, i).setup().get();
                System.out.println("OK " + design + " " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("FAIL " + design + " " + c.getSimpleName() + ": " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("   " + st[k]);
                if (t.getCause()!=null) System.out.println("  cause " + t.getCause());
            }
        }
    }
    @Test public void patB() { run("pat_b"); }
    @Test public void pat0() { run("pat_o"); }
    @Test public void custom() { run("custom"); }
    @Test public void eddB() { run("edd_b"); }
    @Test public void eddO() { run("edd_o"); }
}
