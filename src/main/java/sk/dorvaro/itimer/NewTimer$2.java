/*
 * Dismisses the captured dialog when its view is clicked and changes no timer state.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class NewTimer$2
    implements android.view.View.OnClickListener
{

    NewTimer$2(NewTimer timer, AlertDialog dialog)
    {
        this.timer = timer;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final NewTimer timer;
    final AlertDialog dialog;
}
