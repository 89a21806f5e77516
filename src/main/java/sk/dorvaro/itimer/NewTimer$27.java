/*
 * Dialog button handler that passes the captured context to sendReports. Unlike the delete
 * handler, it does not dismiss the dialog itself, and it ignores the button index.
 */
package sk.dorvaro.itimer;

import android.content.Context;
import android.content.DialogInterface;

import sk.dorvaro.itimer.helper.ErrorReporter;

final class NewTimer$27
    implements android.content.DialogInterface.OnClickListener
{

    NewTimer$27(ErrorReporter reporter, Context context)
    {
        this.reporter = reporter;
        this.context = context;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        reporter.sendReports(context);
    }

    final ErrorReporter reporter;
    final Context context;
}
