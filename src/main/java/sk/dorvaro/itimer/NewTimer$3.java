package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

import sk.dorvaro.itimer.helper.Constants;

class NewTimer$3
    implements android.view.View.OnClickListener
{

    NewTimer$3(NewTimer newtimer, AlertDialog alertdialog)
    {
        timer = newtimer;
        dialog = alertdialog;
    }

    /**
     * Ends the training. It swaps the two layouts with slide animations and clears running and
     * paused before cancelling timers. It also restores both repeat counts to the default and sets
     * phase 4 before resetTimerState.
     */
    public void onClick(View view)
    {
        dialog.dismiss();
        NewTimer.layoutHelper.applyLayout(timer.findViewById(2131493024), null, null, null, null);
        timer.findViewById(2131493024).setAnimation(NewTimer.slideInAnimation);
        timer.findViewById(2131493024).getAnimation().startNow();
        NewTimer.animationHelper.applyAnimation(timer.findViewById(2131493049));
        timer.findViewById(2131493049).setAnimation(NewTimer.slideOutAnimation);
        timer.findViewById(2131493049).getAnimation().startNow();
        timer.setTitle(Constants.getTrainingName(timer, false));
        NewTimer.timerRunning = false;
        NewTimer.timerPaused = false;
        timer.cancelTimer();
        // countDownTimer can be null, so it is checked before cancelling.
        if (timer.countDownTimer != null)
            timer.countDownTimer.cancel();
        NewTimer.repeats = NewTimer.defaultRepeats;
        NewTimer.initialRepeats = NewTimer.defaultRepeats;
        NewTimer.phase = 4;
        timer.resetTimerState();
        // Finishes the activity only when finishOnExit is set, after all state has been reset.
        if (NewTimer.finishOnExit)
            timer.finish();
    }

    final NewTimer timer;
    final AlertDialog dialog;
}
