/*
 * Click handler that reads the rest increment field into TimerActivity.restIncrement, subtracts
 * one while it is above -999, and writes the result back to the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$14
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$14(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		// Negative increments are allowed; e.g. -998 becomes -999, and -999 stays.
		TimerActivity.restIncrement = activity.parseIntValue(layout.findViewById(R.id.field_rest_inc));
		if (TimerActivity.restIncrement > -999)
		{
			TimerActivity.restIncrement = TimerActivity.restIncrement - 1;
		}
		((EditText)layout.findViewById(R.id.field_rest_inc)).setText((new StringBuilder()).append("").append(TimerActivity.restIncrement).toString());
	}
}
