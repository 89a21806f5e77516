/*
 * Click handler that reads the round increment field into TimerActivity.roundIncrement, subtracts
 * one while it is above -999, and writes the result back to the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$12
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$12(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		// Negative increments are allowed; e.g. -998 becomes -999, and -999 stays.
		TimerActivity.roundIncrement = activity.parseIntValue(layout.findViewById(R.id.field_round_inc));
		if (TimerActivity.roundIncrement > -999)
		{
			TimerActivity.roundIncrement = TimerActivity.roundIncrement - 1;
		}
		((EditText)layout.findViewById(R.id.field_round_inc)).setText((new StringBuilder()).append("").append(TimerActivity.roundIncrement).toString());
	}
}
