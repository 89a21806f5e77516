/*
 * Handles long clicks on the setup's up and down buttons. Each button steps one static setting on
 * TimerActivity by ten, then the form is redrawn from the statics and the view's animation plays.
 * While no run is going and none is paused, readAllFields runs first, so the step applies to the
 * values read at that moment. Otherwise the stored statics are stepped as they are. Which setting
 * a button changes is fixed by its case below, not by the wording of its id.
 */
package sk.dorvaro.itimer;

import android.view.View;

class TimerActivity$7 implements View.OnLongClickListener {
   final TimerActivity activity;
   
   TimerActivity$7(TimerActivity activity) {
      this.activity = activity;
   }

   public boolean onLongClick(View v) {
      // The animation is attached before the switch and started after it, so it plays even for an
      // id that no case matches.
      v.setAnimation(activity.slideInAnimation);
      if (!TimerActivity.trainingRunning && !TimerActivity.paused) activity.readAllFields();
      // a long click changes the chosen value by ten
      switch (v.getId()) {
         // This button steps rounds, and raising needs a value below 990. From 989 the step gives
         // 999, and from 990 nothing changes, so this path never goes above 999.
         case R.id.buttonWarningUp:
            if (TimerActivity.rounds < 990) TimerActivity.rounds += 10;
            activity.populateFields();
            break;

         // Lowering needs a value above 9. For example, 10 becomes 0 while 9 stays 9, so this path
         // never goes below zero.
         case R.id.buttonWarningDown:
            if (TimerActivity.rounds > 9) TimerActivity.rounds -= 10;
            activity.populateFields();
            break;

         // prepMinutes and prepSeconds follow the same limits: below 990 to raise, above 9 to
         // lower.
         case R.id.buttonGetReadyUp:
            if (TimerActivity.prepMinutes < 990) TimerActivity.prepMinutes += 10;
            activity.populateFields();
            break;

         case R.id.buttonGetReadyDown:
            if (TimerActivity.prepMinutes > 9) TimerActivity.prepMinutes -= 10;
            activity.populateFields();
            break;

         case R.id.buttonSpeakingDown:
            if (TimerActivity.prepSeconds > 9) TimerActivity.prepSeconds -= 10;
            activity.populateFields();
            break;

         case R.id.buttonSpeakingUp:
            if (TimerActivity.prepSeconds < 990) TimerActivity.prepSeconds += 10;
            activity.populateFields();
            break;

         // The remaining pairs step roundMinutes, roundSeconds, restMinutes, restSeconds,
         // coolMinutes and coolSeconds with the same limits. Each change is followed by
         // populateFields so the form shows the new value.
         case R.id.buttonIntenseUp:
            if (TimerActivity.roundMinutes < 990) TimerActivity.roundMinutes += 10;
            activity.populateFields();
            break;

         case R.id.buttonIntenseDown:
            if (TimerActivity.roundMinutes > 9) TimerActivity.roundMinutes -= 10;
            activity.populateFields();
            break;

         case R.id.buttonRestDown:
            if (TimerActivity.roundSeconds > 9) TimerActivity.roundSeconds -= 10;
            activity.populateFields();
            break;

         case R.id.buttonRestUp:
            if (TimerActivity.roundSeconds < 990) TimerActivity.roundSeconds += 10;
            activity.populateFields();
            break;
            
         case R.id.buttonCooldownUp:
            if (TimerActivity.restMinutes < 990) TimerActivity.restMinutes += 10;
            activity.populateFields();
            break;
            
         case R.id.buttonCooldownDown:
            if (TimerActivity.restMinutes > 9) TimerActivity.restMinutes -= 10;
            activity.populateFields();
            break;
            
         case R.id.buttonIntervalsDown:
            if (TimerActivity.restSeconds > 9) TimerActivity.restSeconds -= 10;
            activity.populateFields();
            break;
            
         case R.id.buttonIntervalsUp:
            if (TimerActivity.restSeconds < 990) TimerActivity.restSeconds += 10;
            activity.populateFields();
            break;
            
         case R.id.buttonRepetitionsUp:
            if (TimerActivity.coolMinutes < 990) TimerActivity.coolMinutes += 10;
            activity.populateFields();
            break;
            
         case R.id.buttonRepetitionsDown:
            if (TimerActivity.coolMinutes > 9) TimerActivity.coolMinutes -= 10;
            activity.populateFields();
            break;
            
         case R.id.buttonSetsDown:
            if (TimerActivity.coolSeconds > 9) TimerActivity.coolSeconds -= 10;
            activity.populateFields();
            break;
            
         case R.id.buttonSetsUp:
            if (TimerActivity.coolSeconds < 990) TimerActivity.coolSeconds += 10;
            activity.populateFields();
            break;
      }

      v.getAnimation().startNow();

      // Returning true consumes the long press, so Android does not also deliver a normal click
      // for it.
      return true;        
   }
}
