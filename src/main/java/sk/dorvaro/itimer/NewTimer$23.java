/*
 * Click handler that parses the round increment, rest increment and repeat fields into the static
 * NewTimer values, stores them under the value_*_d keys in the skhalmiitimer preferences,
 * refreshes the total display and closes the dialog.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class NewTimer$23
    implements android.view.View.OnClickListener
{

    NewTimer$23(NewTimer timer, View view, AlertDialog dialog)
    {
        this.timer = timer;
        this.view = view;
        this.dialog = dialog;
    }

    public void onClick(View view1)
    {
        // All three fields are parsed again here, so values typed by hand count even when no
        // stepper was pressed.
        NewTimer.roundIncrement = timer.parseViewInt(view.findViewById(R.id.field_round_inc));
        NewTimer.restIncrement = timer.parseViewInt(view.findViewById(R.id.field_rest_inc));
        NewTimer.repeatIncrement = timer.parseViewInt(view.findViewById(R.id.field_repeat));
        SharedPreferences.Editor editor = timer.getSharedPreferences("skhalmiitimer", 0).edit();
        editor.putInt("value_round_d", NewTimer.roundIncrement);
        editor.putInt("value_rest_d", NewTimer.restIncrement);
        editor.putInt("value_repeat_d", NewTimer.repeatIncrement);
        // commit writes synchronously, and the dialog closes only after the values are stored and
        // updateTotalDisplay has run.
        editor.commit();
        // The two arguments are resource ids given as plain numbers; the call comes after the
        // static values change, so it sees the new increments.
        timer.updateTotalDisplay(2131493044, 2131165275);
        dialog.dismiss();
    }

    final NewTimer timer;
    final View view;
    final AlertDialog dialog;
}
