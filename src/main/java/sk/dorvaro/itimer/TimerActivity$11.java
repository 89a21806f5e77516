/*
 * Click handler that reads the round increment field into TimerActivity.roundIncrement, adds one
 * while it is below 999, and writes the result back to the field as text.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$11
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$11(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		// The start value comes from the field each time, not from the static; e.g. 998 becomes
		// 999, and 999 stays.
		TimerActivity.roundIncrement = activity.parseIntValue(layout.findViewById(R.id.field_round_inc));
		if (TimerActivity.roundIncrement < 999)
		{
			TimerActivity.roundIncrement = TimerActivity.roundIncrement + 1;
		}
		((EditText)layout.findViewById(R.id.field_round_inc)).setText((new StringBuilder()).append("").append(TimerActivity.roundIncrement).toString());
	}
}
