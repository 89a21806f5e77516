/*
 * Holds one file row's text view so recycled rows skip lookups.
 */
package sk.dorvaro.itimer.adapter;

import android.widget.TextView;

class FileViewHolder {
    TextView nameView;
}
