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

    NewTimer$10(Context context, AlertDialog dialog, int first, int second, int third, int fourth, Training training)
    {
        this.context = context;
        this.dialog = dialog;
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        fourthValue = fourth;
        this.training = training;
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
