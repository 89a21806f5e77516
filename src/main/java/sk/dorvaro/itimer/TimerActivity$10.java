/*
 * Click listener that forwards the press to the static TimerActivity.continueTraining with the
 * context, dialog, four ints and training captured at construction, plus a fixed true flag.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

final class TimerActivity$10
	implements android.view.View.OnClickListener
{

	final Context context;
	final AlertDialog dialog;
	/**
	 * The four ints reach continueTraining in the order the constructor got them, unchanged.
	 */
	final int first;
	final int second;
	final int third;
	final int fourth;
	final Training training;

	TimerActivity$10(Context context, AlertDialog dialog, int first, int second, int third, int fourth, Training training)
	{
		this.context = context;
		this.dialog = dialog;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.training = training;
	}

	@Override
	public void onClick(View view)
	{
		TimerActivity.continueTraining(context, dialog, true, first, second, third, fourth, training);
	}
}
