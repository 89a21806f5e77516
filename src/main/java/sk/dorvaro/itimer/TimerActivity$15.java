/*
 * Click handler that reads the repeat field into TimerActivity.repeatIncrement, adds one while it
 * is below 999, and writes the result back to the field as text.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$15
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$15(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		// The start value comes from the field each time; e.g. 998 becomes 999, and 999 stays.
		TimerActivity.repeatIncrement = activity.parseIntValue(layout.findViewById(R.id.field_repeat));
		if (TimerActivity.repeatIncrement < 999)
		{
			TimerActivity.repeatIncrement = TimerActivity.repeatIncrement + 1;
		}
		((EditText)layout.findViewById(R.id.field_repeat)).setText((new StringBuilder()).append("").append(TimerActivity.repeatIncrement).toString());
	}
}
