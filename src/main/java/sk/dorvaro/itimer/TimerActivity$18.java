/*
 * Long-press handler that subtracts ten from the round increment field while it is above -990,
 * storing the result in TimerActivity.roundIncrement and in the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$18
	implements android.view.View.OnLongClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$18(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// e.g. -989 becomes -999, while -990 stays -990.
		TimerActivity.roundIncrement = activity.parseIntValue(layout.findViewById(R.id.field_round_inc));
		if (TimerActivity.roundIncrement > -990)
		{
			TimerActivity.roundIncrement = TimerActivity.roundIncrement - 10;
		}
		((EditText)layout.findViewById(R.id.field_round_inc)).setText((new StringBuilder()).append("").append(TimerActivity.roundIncrement).toString());
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
