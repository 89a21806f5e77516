package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$15
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$15(TimerActivity timeractivity, View view)
	{
		activity = timeractivity;
		layout = view;
	}

	@Override
	public void onClick(View view)
	{
		TimerActivity.dialogRepeat = TimerActivity.readNumber(activity, layout.findViewById(2131492952));
		// Starts from what is typed in the field, then adds one unless that would pass 999.
		if (TimerActivity.dialogRepeat < 999)
		{
			TimerActivity.dialogRepeat = TimerActivity.dialogRepeat + 1;
		}
		((EditText)layout.findViewById(2131492952)).setText((new StringBuilder()).append("").append(TimerActivity.dialogRepeat).toString());
	}
}
