/*
 * Dialog button handler that deletes the reporter's stored reports and then dismisses the dialog;
 * it ignores the button index i.
 */
package sk.dorvaro.itimer;

import android.content.DialogInterface;

import sk.dorvaro.itimer.helper.ErrorReporter;

final class NewTimer$26
    implements android.content.DialogInterface.OnClickListener
{

    NewTimer$26(ErrorReporter reporter)
    {
        this.reporter = reporter;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        reporter.deleteReports();
        dialoginterface.dismiss();
    }

    final ErrorReporter reporter;
}
