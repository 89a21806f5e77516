/*
 * Long-press handler that adds ten to the rest increment field while it is below 990, storing the
 * result in TimerActivity.restIncrement and in the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$19
	implements android.view.View.OnLongClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$19(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// e.g. 989 becomes 999, while 990 stays 990.
		TimerActivity.restIncrement = activity.parseIntValue(layout.findViewById(R.id.field_rest_inc));
		if (TimerActivity.restIncrement < 990)
		{
			TimerActivity.restIncrement = TimerActivity.restIncrement + 10;
		}
		((EditText)layout.findViewById(R.id.field_rest_inc)).setText((new StringBuilder()).append("").append(TimerActivity.restIncrement).toString());
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
