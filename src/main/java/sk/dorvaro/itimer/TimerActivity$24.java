/*
 * Closes the dialog after reloading the round, rest and repeat increments from the keys that
 * TimerActivity$23 stores, so values stepped by the plus and minus handlers are overwritten.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class TimerActivity$24
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final AlertDialog dialog;

	TimerActivity$24(TimerActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		// restores the last stored dialog values
		SharedPreferences sharedpreferences = activity.getSharedPreferences("skhalmiitimer", 0);
		// A key never written gives 0, so if nothing was saved yet all three become 0.
		TimerActivity.roundIncrement = sharedpreferences.getInt("value_round_d", 0);
		TimerActivity.restIncrement = sharedpreferences.getInt("value_rest_d", 0);
		TimerActivity.repeatIncrement = sharedpreferences.getInt("value_repeat_d", 0);
		dialog.dismiss();
	}
}
