/*
 * Confirm handler for the increment dialog: copies the round, rest and repeat fields into the
 * static TimerActivity values, stores them in the "skhalmiitimer" preferences, updates a total
 * display and closes the dialog.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class TimerActivity$23
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final View layout;
	final AlertDialog dialog;

	TimerActivity$23(TimerActivity activity, View view, AlertDialog dialog)
	{
		this.activity = activity;
		layout = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		TimerActivity.roundIncrement = activity.parseIntValue(layout.findViewById(R.id.field_round_inc));
		TimerActivity.restIncrement = activity.parseIntValue(layout.findViewById(R.id.field_rest_inc));
		TimerActivity.repeatIncrement = activity.parseIntValue(layout.findViewById(R.id.field_repeat));
		// These are the keys the handler in TimerActivity$24 reloads, so the values saved here
		// become its restore point.
		SharedPreferences.Editor editor = activity.getSharedPreferences("skhalmiitimer", 0).edit();
		editor.putInt("value_round_d", TimerActivity.roundIncrement);
		editor.putInt("value_rest_d", TimerActivity.restIncrement);
		editor.putInt("value_repeat_d", TimerActivity.repeatIncrement);
		editor.commit();
		activity.updateTotalDisplay(2131493138, 2131165275);
		dialog.dismiss();
	}
}
