/*
 * Records the commented flag through saveCommentedFlag and closes the dialog, doing the same
 * bookkeeping as the market handler without opening anything.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class NewTimer$29
    implements android.view.View.OnClickListener
{

    NewTimer$29(Activity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        NewTimer.saveCommentedFlag(activity);
        dialog.dismiss();
    }

    final Activity activity;
    final AlertDialog dialog;
}
