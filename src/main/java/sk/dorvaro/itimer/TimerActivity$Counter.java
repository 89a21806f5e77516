/*
 * Advances a timed training run once per tick of Android's CountDownTimer, keeping all run state
 * in static fields of TimerActivity. Each unpaused tick first plays the sound and vibration for
 * the signal chosen on the previous tick. It then updates the overall time display, decrements
 * totalSeconds, and lets the current phase count down its own total and either pick the next
 * signal or switch phase. A finished round moves to rest, skips an empty rest, or goes to cooldown
 * after the last round. Ending the run is handed to the activity's onCountdownTick.
 */
package sk.dorvaro.itimer;

import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

/**
 * Drives the run one tick at a time. Phase 0 counts down prepTotal, 1 counts roundTotal, 2 counts
 * restTotal, and 3 counts coolTotal.
 */
public class TimerActivity$Counter extends CountDownTimer {
   final TimerActivity activity;
   
   public TimerActivity$Counter(TimerActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      Log.i("timer", "finished");
      // Restarting lets a run outlast the span given to the constructor. Once trainingRunning is
      // false, the timer simply stops.
      if (TimerActivity.trainingRunning) start();
   }

   @Override
   public void onTick(long millisUntilFinished) {
      // While paused, a tick changes nothing: no sound, no display update, and no counter moves.
      if (!TimerActivity.paused) {
         // signal was set by the previous tick, so its sound lands one tick after the change that
         // chose it.
         activity.playPhaseSound(TimerActivity.signal);
         activity.vibrateForPhase(TimerActivity.signal);
         activity.updateDisplayTime(R.id.containerCounter, R.string.toast_util, TimerActivity.totalSeconds);
         TimerActivity.totalSeconds--;
         switch (TimerActivity.phase) {
            case 0:
               ((TextView) activity.findViewById(R.id.textCounter)).setTextColor(activity.getResources().getColor(R.color.orange));
               // The startIndex test comes before the plain countdown test, so it wins at that
               // value.
               if (TimerActivity.prepTotal == TimerActivity.startIndex) {
                  // Example with prepTotal 3 and startIndex 3: this tick shows 3 with signal 10.
                  // The next shows 2 with signal 4, and the one after finds 1 and enters phase 1,
                  // showing 1.
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.prepTotal);
                  TimerActivity.prepTotal--;
                  TimerActivity.signal = 10;
               } else if (TimerActivity.prepTotal > 1) {
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.prepTotal);
                  TimerActivity.prepTotal--;
                  TimerActivity.signal = 4;
               } else {
                  TimerActivity.phase = 1;
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                  TimerActivity.signal = 1;
               }

               TimerActivity.elapsedPrep++;
               break;

            case 1:
               ((TextView) activity.findViewById(R.id.textCounter)).setTextColor(activity.getResources().getColor(R.color.red));
               if (TimerActivity.roundTotal > 1) {
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.roundTotal);
                  // With a warning of 10 seconds, signal 9 is chosen while 11 is shown, so the
                  // warning sounds on the following tick.
                  if (TimerActivity.roundTotal == Prefs.getRoundWarnSeconds(activity) + 1) {
                     if (Prefs.getRoundWarnSeconds(activity) > 0) TimerActivity.signal = 9;
                     else TimerActivity.signal = 5;
                  } else {
                     TimerActivity.signal = 5;
                  }

                  TimerActivity.roundTotal--;
               } else {
                  TimerActivity.phase = 2;
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                  // On the last round, with the disable-last-rest preference on, restTotal is
                  // zeroed so the rest is skipped below.
                  if (TimerActivity.currentRound == TimerActivity.savedRounds && Prefs.isDisableLastRest(activity)) TimerActivity.restTotal = 0;
                  if (TimerActivity.restTotal <= 0) {
                     // With an empty rest, the next round starts on this same tick. A message with
                     // arg1 2 carries the new round number to tickHandler one second later.
                     if (TimerActivity.currentRound < TimerActivity.savedRounds) {
                        TimerActivity.currentRound++;
                        activity.computeRoundTimes(TimerActivity.currentRound);
                        TimerActivity.phase = 1;
                        activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                        TimerActivity.signal = 1;
                        Message message = Message.obtain();
                        message.arg1 = 2;
                        message.arg2 = TimerActivity.currentRound;
                        activity.tickHandler.sendMessageDelayed(message, 1000);
                     } else {
                        TimerActivity.phase = 3;
                        activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                        // With no cooldown, the end of the run is handed straight to
                        // onCountdownTick.
                        if (TimerActivity.coolTotal == 0) activity.onCountdownTick();
                        else TimerActivity.signal = 3;
                     }
                  } else {
                     TimerActivity.signal = 2;
                  }
               }
               
               // The work counter also counts the tick on which the round ends.
               TimerActivity.elapsedWork++;
               break;
   
            case 2:
               ((TextView) activity.findViewById(R.id.textCounter)).setTextColor(activity.getResources().getColor(R.color.state5));
               // On the last round the startIndex case is skipped, so such a tick takes signal 6
               // like any other.
               if (TimerActivity.restTotal == TimerActivity.startIndex && TimerActivity.currentRound != TimerActivity.savedRounds) {
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.restTotal);
                  TimerActivity.restTotal--;
                  TimerActivity.signal = 10;
               } else if (TimerActivity.restTotal > 1) {
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.restTotal);
                  TimerActivity.restTotal--;
                  TimerActivity.signal = 6;
               } else if (TimerActivity.currentRound < TimerActivity.savedRounds) {
                  TimerActivity.currentRound++;
                  activity.computeRoundTimes(TimerActivity.currentRound);
                  TimerActivity.phase = 1;
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                  TimerActivity.signal = 1;
                  Message message = Message.obtain();
                  message.arg1 = 2;
                  message.arg2 = TimerActivity.currentRound;
                  activity.tickHandler.sendMessageDelayed(message, 1000);
               } else {
                  TimerActivity.phase = 3;
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 1);
                  if (TimerActivity.coolTotal == 0) activity.onCountdownTick();
                  else TimerActivity.signal = 3;
               }

               TimerActivity.elapsedRest++;
               break;
   
            case 3: 
               ((TextView) activity.findViewById(R.id.textCounter)).setTextColor(activity.getResources().getColor(R.color.state3));
               // totalSeconds reaching zero also ends the cooldown, even if coolTotal is
               // still positive.
               if (TimerActivity.coolTotal == 0 || TimerActivity.totalSeconds <= 0) {
                  activity.onCountdownTick();
               } else {
                  activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, TimerActivity.coolTotal);
                  TimerActivity.coolTotal--;
               }
               // Signal 7 is set on every cooldown tick, even after onCountdownTick has been
               // called.
               TimerActivity.signal = 7;
               // Cooldown ticks count into elapsedPrep together with warm-up ticks.
               TimerActivity.elapsedPrep++;
               break;
         }
      }
   }
}
