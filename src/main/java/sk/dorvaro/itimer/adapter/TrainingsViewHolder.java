/*
 * Holds one training row's title and details views for reuse.
 */
package sk.dorvaro.itimer.adapter;

import android.widget.TextView;

class TrainingsViewHolder {
    TextView titleView;
    TextView detailsView;
}
