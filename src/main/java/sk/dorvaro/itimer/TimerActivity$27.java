/*
 * Dialog button handler that passes the context to ErrorReporter.sendReports; it ignores which
 * button was pressed and does not dismiss the dialog itself.
 */
package sk.dorvaro.itimer;

import android.content.Context;
import android.content.DialogInterface;

import sk.dorvaro.itimer.helper.ErrorReporter;

final class TimerActivity$27
	implements android.content.DialogInterface.OnClickListener
{

	final ErrorReporter reporter;
	final Context context;

	TimerActivity$27(ErrorReporter reporter, Context context)
	{
		this.reporter = reporter;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		reporter.sendReports(context);
	}
}
