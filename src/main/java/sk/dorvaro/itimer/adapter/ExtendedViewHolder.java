/*
 * Holds one extended row's title and count views for reuse.
 */
package sk.dorvaro.itimer.adapter;

import android.widget.TextView;

class ExtendedViewHolder {
    TextView titleView;
    TextView countView;
}
