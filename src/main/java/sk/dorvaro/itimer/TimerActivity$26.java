/*
 * Dialog button handler that deletes the stored reports through the ErrorReporter, then dismisses
 * the dialog; the button index is ignored.
 */
package sk.dorvaro.itimer;

import android.content.DialogInterface;

import sk.dorvaro.itimer.helper.ErrorReporter;

final class TimerActivity$26
	implements android.content.DialogInterface.OnClickListener
{

	final ErrorReporter reporter;

	TimerActivity$26(ErrorReporter reporter)
	{
		this.reporter = reporter;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		reporter.deleteReports();
		dialoginterface.dismiss();
	}
}
