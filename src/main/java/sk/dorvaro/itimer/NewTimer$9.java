package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

/**
 * Holds the dialog with its chosen counts, values and training, so a later click can start the
 * training through dismissTrainingDialog with false as its flag.
 */
final class NewTimer$9 implements View.OnClickListener {
	final Context context;
	final AlertDialog dialog;
	final int firstCount;
	final int firstValue;
	final int secondCount;
	final int secondValue;
	final Training training;

	NewTimer$9(Context context, AlertDialog dialog, int firstCount,
			int firstValue, int secondCount, int secondValue,
			Training training) {
		this.context = context;
		this.dialog = dialog;
		this.firstCount = firstCount;
		this.firstValue = firstValue;
		this.secondCount = secondCount;
		this.secondValue = secondValue;
		this.training = training;
	}

	@Override
	public void onClick(View v) {
		NewTimer.dismissTrainingDialog(context, dialog, false, firstCount, firstValue, secondCount, secondValue, training);
	}

}
