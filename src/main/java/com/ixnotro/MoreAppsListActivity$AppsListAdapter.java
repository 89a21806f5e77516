package com.ixnotro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;

public class MoreAppsListActivity$AppsListAdapter extends ArrayAdapter {
   final MoreAppsListActivity activity;
   private LayoutInflater inflater;
	public ImageLoader imageLoader;

    public MoreAppsListActivity$AppsListAdapter(MoreAppsListActivity listActivity, Activity context)
    {
        super(context, R.layout.adc_list_row, listActivity.apps);
        activity = listActivity;
        inflater = null;
        inflater = (LayoutInflater)listActivity.getSystemService("layout_inflater");
        imageLoader = new ImageLoader(listActivity.getApplicationContext());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MoreAppsListActivity$ViewHolder holder;
        App app;
        app = (App)activity.apps.get(i);
        if(view == null)
        {
            holder = new MoreAppsListActivity$ViewHolder();
            view = inflater.inflate(R.layout.adc_list_row, null);
            holder.titleView = (TextView)view.findViewById(R.id.title);
            holder.sloganView = (TextView)view.findViewById(R.id.slogan);
            holder.thumbnailView = (ImageView)view.findViewById(R.id.thumbnail);
            view.setTag(holder);
        } else
        {
            holder = (MoreAppsListActivity$ViewHolder)view.getTag();
        }
		holder.titleView.setText(app.getTitle());
        holder.sloganView.setText(app.getSlogan());
        imageLoader.displayImage(app.getIconURL(), holder.thumbnailView);
        
        return view;
    }
}
