/*
 * Binds Training objects to rows that show end time and name in the title and a three-part time
 * summary in the detail line. The constructor records each object's starting list index in a map.
 * getItemId returns that index, and hasStableIds promises the index stays tied to the same object.
 */
package sk.dorvaro.itimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.objects.Training;

public class TrainingsAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    Context context;
    List items;
    private int layoutId;

    /**
     * Maps each Training to its index in the constructor's list. A key added twice keeps its last
     * index.
     */
    HashMap positions;
    final int noId = -1;

    public TrainingsAdapter(Context context, int textViewResourceId, List objects, int lineLayoutId) {
        super(context, textViewResourceId, objects);
        positions = new HashMap();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
        layoutId = lineLayoutId;
        for (int i = 0; i < objects.size(); i++) {
            positions.put(objects.get(i), i);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainingsViewHolder item;

        if (null == convertView) {
            convertView = inflater.inflate(layoutId, null);

            item = new TrainingsViewHolder();
            item.titleView = (TextView) convertView.findViewById(R.id.title);
            item.detailsView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(item);
        } else
            item = (TrainingsViewHolder) convertView.getTag();

        item.titleView.setText("[" +
                ((Training) items.get(position)).getEndTime(context) +
                "] " + ((Training) items.get(position)).name);
        final String[] summary = ((Training) items.get(position)).getTimeSummary(context);
        // getTimeSummary must return at least three strings, which fill the x_x_x format in order.
        item.detailsView.setText(context.getString(R.string.x_x_x, summary[0],summary[1],summary[2]));

        return convertView;
    }

    @Override
    public long getItemId(int positionnum) {
        // Positions outside 0 to the map size minus one return noId, which is -1, without reading
        // the list. For example, a map of 5 entries accepts positions 0 to 4.
        if (positionnum >= 0 && positionnum < positions.size()) {
            Training item = (Training) getItem(positionnum);
            return (Integer) positions.get(item);
        }
        return noId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
