/*
 * Holds one award row's date, name and icon views for reuse.
 */
package sk.dorvaro.itimer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AwardsViewHolder {
    TextView dateView;
    TextView nameView;
    ImageView iconView;
}
