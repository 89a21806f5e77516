package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

/**
 * Listener for a static dialog. The values and training are captured at construction, and
 * dismissTrainingDialog always gets true as its third argument.
 */
final class NewTimer$10
    implements android.view.View.OnClickListener
{

    NewTimer$10(Context context1, AlertDialog alertdialog, int i, int j, int k, int l, Training training1)
    {
        context = context1;
        dialog = alertdialog;
        firstValue = i;
        secondValue = j;
        thirdValue = k;
        fourthValue = l;
        training = training1;
    }

    public void onClick(View view)
    {
        NewTimer.dismissTrainingDialog(context, dialog, true, firstValue, secondValue, thirdValue, fourthValue, training);
    }

    final Context context;
    final AlertDialog dialog;
    final int firstValue;
    final int fourthValue;
    final int secondValue;
    final int thirdValue;
    final Training training;
}
