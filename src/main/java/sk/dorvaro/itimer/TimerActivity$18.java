package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class TimerActivity$18
	implements android.view.View.OnLongClickListener
{

	final TimerActivity activity;
	final View layout;

	TimerActivity$18(TimerActivity timeractivity, View view)
	{
		activity = timeractivity;
		layout = view;
	}

	@Override
	public boolean onLongClick(View view)
	{
		TimerActivity.dialogRound = TimerActivity.readNumber(activity, layout.findViewById(2131492944));
		// Subtracts ten only above -990, so -989 becomes -999 and -990 stays. Returning true
		// consumes the press.
		if (TimerActivity.dialogRound > -990)
		{
			TimerActivity.dialogRound = TimerActivity.dialogRound - 10;
		}
		((EditText)layout.findViewById(2131492944)).setText((new StringBuilder()).append("").append(TimerActivity.dialogRound).toString());
		return true;
	}
}
