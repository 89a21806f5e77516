/*
 * Binds Extended items to rows of a layout the caller chooses, showing a bracketed duration plus
 * title and a repeat count. Recycled rows carry an ExtendedViewHolder in their tag, so view
 * lookups run only when a row is first inflated.
 */
package sk.dorvaro.itimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.TimerActivity;
import sk.dorvaro.itimer.objects.Extended;

public class ExtendedAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    Context    context;
    List items;
    /**
     * Set once by the constructor. The layout must contain TextViews with the ids title and count,
     * which getView looks up.
     */
    private int        layoutId;

    public ExtendedAdapter(Context context, int textViewResourceId, List objects, int lineLayoutId) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
        layoutId = lineLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ExtendedViewHolder item;

        if (null == convertView)
        {
            convertView = inflater.inflate(layoutId, null);

            item = new ExtendedViewHolder();
            item.titleView = (TextView) convertView.findViewById(R.id.title);
            item.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(item);
        }
        else
            item = (ExtendedViewHolder) convertView.getTag();

        // The row title is the formatted duration in square brackets, followed by the item's
        // title.
        item.titleView.setText("[" + TimerActivity.formatTime(((Extended) items.get(position)).getDuration(),false) + "] " + ((Extended) items.get(position)).getTitle());
        // The x_repeats format string receives the repeat count as its only argument.
        item.countView.setText(context.getString(R.string.x_repeats,((Extended) items.get(position)).getRepeats()));

        return convertView;
    }
}
