/*
 * Click listener that dismisses the dialog given at construction and touches no other state.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class TimerActivity$2
	implements android.view.View.OnClickListener
{
	final TimerActivity activity;
	final AlertDialog dialog;

	TimerActivity$2(TimerActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
