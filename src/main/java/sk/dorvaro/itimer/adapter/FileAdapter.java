/*
 * Shows a list of strings as single-text rows, using one of two layouts picked by the highlight
 * flag. In highlighted mode the inflated root itself is passed to
 * TimerActivity.applyTextViewColor. The colour is applied again on every bind, so recycled rows
 * get it too.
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

public class FileAdapter extends ArrayAdapter
{
    /**
     * Both fields are per adapter, so each constructed adapter sets the mode and layout for its own
     * instance.
     */
    private boolean	   highlighted;
    /**
     * The constructor overwrites this in both branches, so the initial value never survives
     * construction.
     */
    private int layoutId	  = 2130903081;
    private LayoutInflater inflater;
    private Context    context;
    List	   items;

    public FileAdapter(Context context, int textViewResourceId, List objects, boolean highlight)
    {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflater  = LayoutInflater.from(context);
        items = objects;
        highlighted = highlight;
        if (highlighted)
            layoutId = 2130903081;
        else
            layoutId = 2130903059;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FileViewHolder item;

        if (null == convertView)
        {
            convertView = inflater.inflate(layoutId, null);

            // Casting the root requires the highlighted layout's root view to be a TextView;
            // otherwise this throws ClassCastException.
            if (highlighted)
                TimerActivity.applyTextViewColor(context, (TextView) convertView);

            item = new FileViewHolder();
            item.nameView = (TextView) convertView.findViewById(R.id.rowtext);
            convertView.setTag(item);
        }
        else
            item = (FileViewHolder) convertView.getTag();

        // Every item must be a CharSequence, such as a String, or this cast throws.
        item.nameView.setText((CharSequence) items.get(position));

        if (highlighted)
            TimerActivity.applyTextViewColor(context, item.nameView);

        return convertView;
    }
}
