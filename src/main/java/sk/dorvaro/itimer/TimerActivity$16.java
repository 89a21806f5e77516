/*
 * Click handler that reads the repeat field into TimerActivity.repeatIncrement, subtracts one
 * while it is above 0, and writes the result back to the field.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$16
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$16(TimerActivity activity, View view)
	{
		this.activity = activity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		// Unlike the increments, the repeat value is not lowered below 0 here; e.g. 1 becomes 0,
		// and 0 stays.
		TimerActivity.repeatIncrement = activity.parseIntValue(layout.findViewById(R.id.field_repeat));
		if (TimerActivity.repeatIncrement > 0)
		{
			TimerActivity.repeatIncrement = TimerActivity.repeatIncrement - 1;
		}
		((EditText)layout.findViewById(R.id.field_repeat)).setText((new StringBuilder()).append("").append(TimerActivity.repeatIncrement).toString());
	}
}
