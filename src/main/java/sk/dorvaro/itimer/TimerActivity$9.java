/*
 * Bridges one view click to a single static call, using only what its constructor received.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

/**
 * Keeps the values captured when the dialog was built, so a later click can pass them to
 * continueTraining.
 */
final class TimerActivity$9 implements View.OnClickListener {
   final Context context;
   final AlertDialog dialog;
   /**
    * The four ints are not read or changed here, only forwarded.
    */
   final int firstValue;
   final int secondValue;
   final int thirdValue;
   final int fourthValue;
   final Training training;
   
   TimerActivity$9(Context context, AlertDialog dialog, int firstValue, int secondValue, int thirdValue, int fourthValue, Training training) {
      this.context = context;
      this.dialog = dialog;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
      this.fourthValue = fourthValue;
      this.training = training;
   }

   public void onClick(View v) {
      // Every click forwards the same captured values in constructor order, with false as the
      // third argument. The dialog is handed on and not dismissed here.
      TimerActivity.continueTraining(context, dialog, false, firstValue, secondValue, thirdValue, fourthValue, training);
   }
}
