/*
 * Binds a list of Award objects to rows inflated from the awards line layout. Each row shows the
 * award's date, a name looked up from its kind, and its icon. getView reuses recycled rows through
 * an AwardsViewHolder kept in the view tag, so the three child lookups happen once per inflated
 * row.
 */
package sk.dorvaro.itimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.helper.Award;

public class AwardsAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    private    List items;

    /**
     * One formatter is shared by every row. It renders dateMillis as year-month-day and 24-hour
     * time in the default time zone.
     */
    private Format dateFormat;

    public AwardsAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AwardsViewHolder item;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_awards_line, null);

            item = new AwardsViewHolder();
            item.dateView = (TextView) convertView.findViewById(R.id.date);
            item.nameView = (TextView) convertView.findViewById(R.id.name);
            item.iconView = (ImageView) convertView.findViewById(R.id.icon);
            // The else branch reads this tag back, so every row this adapter inflates must pass
            // through here first.
            convertView.setTag(item);
        } else {
            item = (AwardsViewHolder) convertView.getTag();
        }

        item.dateView.setText(dateFormat.format(new Date(((Award) items.get(position)).dateMillis)));

        // The resource name is built from the kind, so kind 32 looks up string a32. getIdentifier
        // returns 0 when no such string exists.
        int id = context.getResources().getIdentifier("sk.dorvaro.itimer:string/a" +
                ((Award) items.get(position)).kind, null, null);
        try {
            item.nameView.setText(id);
        } catch (Exception e) {
            // Reached when setText(0) throws for a missing resource, which leaves the row with the
            // generic unknown label.
            item.nameView.setText(R.string.unknown);
        }

        // Kinds at or above the drawable table size give -1 and throw here; the icon then has
        // its previous drawable removed.
        try {
            item.iconView.setImageDrawable(context.getResources().getDrawable(Award.drawableResId(((Award) items.get(position)).kind)));
        } catch (Exception e) {
            item.iconView.setImageDrawable(null);
        }

        return convertView;
    }
}
