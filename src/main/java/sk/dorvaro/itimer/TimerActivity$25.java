/*
 * Closes the dialog and, only when the flag given at construction is true, shares the training via
 * Training.share with two resource ids; with false the press just dismisses.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

final class TimerActivity$25
	implements android.view.View.OnClickListener
{

	final AlertDialog dialog;
	final boolean shouldShare;
	final Training training;
	final Context context;

	TimerActivity$25(AlertDialog dialog, boolean flag, Training training, Context context)
	{
		this.dialog = dialog;
		shouldShare = flag;
		this.training = training;
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		if (shouldShare)
		{
			training.share(context, 2131165447, 2131165444);
		}
	}
}
