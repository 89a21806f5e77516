/*
 * Reacts to messages by their arg1 and ignores other values. A message with 0 ends the current
 * run, 1 finishes the screen's loading state, and 2 rewrites the round label using arg2 as the
 * round number. Ending a run resets the shared static run state on TimerActivity and stops the
 * counter. It then either moves to the next queued training or shows the training dialog for the
 * finished run.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Training;

class TimerActivity$8 extends Handler {
   final TimerActivity activity;
   
   TimerActivity$8(TimerActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch (msg.arg1) {
         case 0:
            // Both time displays are set to zero before the run flags are cleared.
            activity.updateDisplayTime(R.id.textCounter, R.string.toast_counter, 0);
            activity.updateDisplayTime(R.id.containerCounter, R.string.toast_util, 0);
            TimerActivity.trainingRunning = false;
            TimerActivity.paused = false;
            // Phase 4 matches no case in the Counter's switch, so a later tick would not advance
            // any phase.
            TimerActivity.phase = 4;
            // rounds is set back to savedRounds, the count the Counter compares currentRound
            // against.
            TimerActivity.rounds = TimerActivity.savedRounds;
            activity.playPhaseSound(8);
            activity.vibrateForPhase(8);
            activity.counter.cancel();
            if (TimerActivity.startRightAway) {
               // In a queue the next training starts. After the last one the index goes back to 0,
               // the queue is dropped, and the activity closes with RESULT_OK.
               TimerActivity.trainingIndex++;
               // Example: with three names and an index of 2, the increment gives 3, which is not
               // below 3, so the queue ends. saveStat runs before either loadTraining or finish.
               if (TimerActivity.trainingIndex < TimerActivity.trainingNames.length) {
                  activity.saveStat();
                  activity.loadTraining(TimerActivity.trainingIndex);
               } else {
                  TimerActivity.trainingIndex = 0;
                  TimerActivity.trainingNames = null;
                  activity.saveStat();
                  activity.releaseWakeLock();
                  activity.setResult(Activity.RESULT_OK, null);
                  activity.finish();
               }
            } else {
               activity.saveStat();
               // Outside a queue, the finished run is recorded with the round reached and
               // the settings as they stand now.
               TimerActivity.showTrainingDialog(activity, new Training(0, activity.getTitle().toString(), TimerActivity.currentRound, TimerActivity.prepMinutes, TimerActivity.prepSeconds, TimerActivity.roundMinutes, TimerActivity.roundSeconds, TimerActivity.restMinutes, TimerActivity.restSeconds, TimerActivity.coolMinutes, TimerActivity.coolSeconds, TimerActivity.roundIncrement, TimerActivity.restIncrement));
            }
            // The reset button is hidden on both the queued path and the dialog path.
            activity.findViewById(R.id.buttonReset).setVisibility(View.GONE);
            break;
            
         case 1:
            activity.findViewById(R.id.containerPages).setEnabled(true);
            activity.findViewById(R.id.containerPages).setClickable(true);
            // With landscape on, the title shows the training name, otherwise the app name. The
            // page header always gets the training name.
            if (Prefs.isLandscapeOn(activity)) activity.setTitle(Constants.getTrainingName(activity, false));
            else activity.setTitle(R.string.app_name);
            activity.setProgressBarIndeterminateVisibility(false);
            activity.findViewById(R.id.progress).setVisibility(View.GONE);
            ((TextView)activity.findViewById(R.id.page_1_header)).setText(Constants.getTrainingName(activity, false));
            break;
            
         case 2:
            ((TextView)activity.findViewById(R.id.textRepeat)).setText(activity.getString(R.string.toast_round, msg.arg2, TimerActivity.savedRounds));
            break;
      }
   }
}
