package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class TimerActivity$2
	implements android.view.View.OnClickListener
{
	final TimerActivity activity;
	final AlertDialog dialog;

	TimerActivity$2(TimerActivity timeractivity, AlertDialog alertdialog)
	{
		activity = timeractivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view)
	{
		// Only closes the dialog; no timer state is touched.
		dialog.dismiss();
	}
}
