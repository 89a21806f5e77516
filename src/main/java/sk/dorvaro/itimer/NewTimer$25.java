/*
 * Dismisses the dialog first. Only when the captured flag is true does it then call share on the
 * captured training with the context and two resource ids; otherwise the click just closes the
 * dialog.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

final class NewTimer$25
    implements android.view.View.OnClickListener
{

    NewTimer$25(AlertDialog dialog, boolean flag, Training training, Context context)
    {
        this.dialog = dialog;
        showMessage = flag;
        this.training = training;
        this.context = context;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        if (showMessage)
            training.share(context, 2131165447, 2131165444);
    }

    final AlertDialog dialog;
    final boolean showMessage;
    final Training training;
    final Context context;
}
