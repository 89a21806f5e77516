/*
 * Holds one stats row's date view and three value views.
 */
package sk.dorvaro.itimer.adapter;

import android.widget.TextView;

class StatsViewHolder {
    TextView dateView;
    TextView durationView;
    TextView secondView;
    TextView thirdView;
}
