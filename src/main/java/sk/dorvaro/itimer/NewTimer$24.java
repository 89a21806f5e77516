/*
 * Click handler that reloads roundIncrement, restIncrement and repeatIncrement from the stored
 * value_*_d preferences, using 0 for any absent key, and then dismisses the dialog. The steppers
 * write the static values directly, so this undoes their unsaved changes.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class NewTimer$24
    implements android.view.View.OnClickListener
{

    NewTimer$24(NewTimer timer, AlertDialog dialog)
    {
        this.timer = timer;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        SharedPreferences sharedpreferences = timer.getSharedPreferences("skhalmiitimer", 0);
        NewTimer.roundIncrement = sharedpreferences.getInt("value_round_d", 0);
        NewTimer.restIncrement = sharedpreferences.getInt("value_rest_d", 0);
        NewTimer.repeatIncrement = sharedpreferences.getInt("value_repeat_d", 0);
        dialog.dismiss();
    }

    final NewTimer timer;
    final AlertDialog dialog;
}
