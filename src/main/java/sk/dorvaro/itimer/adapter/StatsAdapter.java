/*
 * Binds Stat objects to rows of the stats line layout, which has four text columns. Each bind
 * formats one date and three time values from the same Stat. Recycled rows reuse a StatsViewHolder
 * from their tag instead of repeating the four findViewById calls.
 */
package sk.dorvaro.itimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.TimerActivity;
import sk.dorvaro.itimer.objects.Stat;

public class StatsAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private    List items;

    /**
     * Shared formatter for the date column, giving year-month-day and 24-hour time in the default
     * time zone.
     */
    private Format dateFormat;

    public StatsAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        items = objects;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatsViewHolder item;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_stats_line, null);

            item = new StatsViewHolder();
            item.dateView = (TextView) convertView.findViewById(R.id.date);
            item.durationView = (TextView) convertView.findViewById(R.id.duration);
            item.secondView = (TextView) convertView.findViewById(R.id.second);
            item.thirdView = (TextView) convertView.findViewById(R.id.third);
            convertView.setTag(item);
        } else {
            item = (StatsViewHolder) convertView.getTag();
        }

        // The date column reads the Stat's duration field as milliseconds since the epoch.
        item.dateView.setText(dateFormat.format(new Date(((Stat) items.get(position)).duration)));
        // The three remaining columns pass totalSets, totalRepeats and sessions, in that order, to
        // TimerActivity.formatTime with false as its flag.
        item.durationView.setText(TimerActivity.formatTime(((Stat) items.get(position)).totalSets, false));
        item.secondView.setText(TimerActivity.formatTime(((Stat) items.get(position)).totalRepeats, false));
        item.thirdView.setText(TimerActivity.formatTime(((Stat) items.get(position)).sessions, false));

        return convertView;
    }
}
