/*
 * Closes the dialog and sets the static paused flag to the value captured at construction, so the
 * caller decides whether this click leaves the timer paused.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class NewTimer$4
    implements android.view.View.OnClickListener
{

    NewTimer$4(NewTimer timer, AlertDialog dialog, boolean flag)
    {
        this.timer = timer;
        this.dialog = dialog;
        enabled = flag;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        NewTimer.paused = enabled;
    }

    final boolean enabled;
    final NewTimer timer;
    final AlertDialog dialog;
}
