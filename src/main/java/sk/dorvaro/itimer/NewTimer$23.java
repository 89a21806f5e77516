package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class NewTimer$23
    implements android.view.View.OnClickListener
{

    NewTimer$23(NewTimer newtimer, View view, AlertDialog alertdialog)
    {
        timer = newtimer;
        this.view = view;
        dialog = alertdialog;
    }

    /**
     * Reads all three step fields before storing them, so the saved values match what is shown
     * even if no step button was pressed.
     */
    public void onClick(View view1)
    {
        NewTimer.workStep = NewTimer.access$4800(timer, view.findViewById(2131492944));
        NewTimer.restStep = NewTimer.access$4800(timer, view.findViewById(2131492948));
        NewTimer.repeatsStep = NewTimer.access$4800(timer, view.findViewById(2131492952));
        SharedPreferences.Editor editor = timer.getSharedPreferences("skhalmiitimer", 0).edit();
        editor.putInt("value_round_d", NewTimer.workStep);
        editor.putInt("value_rest_d", NewTimer.restStep);
        editor.putInt("value_repeat_d", NewTimer.repeatsStep);
        // commit writes synchronously, and the dialog closes only after the values are stored and
        // access$2900 has run.
        editor.commit();
        NewTimer.access$2900(timer, 2131493044, 2131165275);
        dialog.dismiss();
    }

    final NewTimer timer;
    final View view;
    final AlertDialog dialog;
}
