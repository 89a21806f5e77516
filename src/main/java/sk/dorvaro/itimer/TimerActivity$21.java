/*
 * Long-press handler that subtracts ten from the repeat field while it is above 9, storing the
 * result in TimerActivity.repeatIncrement and in the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$21
	implements android.view.View.OnLongClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$21(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public boolean onLongClick(View view)
	{
		TimerActivity.repeatIncrement = activity.parseIntValue(layout.findViewById(R.id.field_repeat));
		// The bound keeps the value from going below 0: 10 becomes 0, while 9 stays 9.
		if (TimerActivity.repeatIncrement > 9)
		{
			TimerActivity.repeatIncrement = TimerActivity.repeatIncrement - 10;
		}
		((EditText)layout.findViewById(R.id.field_repeat)).setText((new StringBuilder()).append("").append(TimerActivity.repeatIncrement).toString());
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
