/*
 * Long-press handler that adds ten to the repeat field while it is below 990, storing the result
 * in TimerActivity.repeatIncrement and in the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$22
	implements android.view.View.OnLongClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$22(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public boolean onLongClick(View view)
	{
		TimerActivity.repeatIncrement = activity.parseIntValue(layout.findViewById(R.id.field_repeat));
		// e.g. 989 becomes 999, while 990 stays 990.
		if (TimerActivity.repeatIncrement < 990)
		{
			TimerActivity.repeatIncrement = TimerActivity.repeatIncrement + 10;
		}
		((EditText)layout.findViewById(R.id.field_repeat)).setText((new StringBuilder()).append("").append(TimerActivity.repeatIncrement).toString());
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
