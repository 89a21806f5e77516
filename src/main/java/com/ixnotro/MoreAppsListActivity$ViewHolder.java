package com.ixnotro;

import android.widget.ImageView;
import android.widget.TextView;

class MoreAppsListActivity$ViewHolder {
		TextView titleView;
		TextView sloganView;
		ImageView thumbnailView;
	}
