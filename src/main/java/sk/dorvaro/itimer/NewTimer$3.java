package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

import sk.dorvaro.itimer.helper.Constants;

class NewTimer$3
    implements android.view.View.OnClickListener
{

    NewTimer$3(NewTimer timer, AlertDialog dialog)
    {
        this.timer = timer;
        this.dialog = dialog;
    }

    /**
     * Ends the training. It swaps the two layouts with slide animations and clears running and
     * paused before cancelling timers. It also restores both repeat counts to the default and sets
     * phase 4 before populateFields.
     */
    public void onClick(View view)
    {
        dialog.dismiss();
        NewTimer.fadeInListener.setViews(timer.findViewById(2131493024), null, null, null, null);
        timer.findViewById(R.id.FrameLayout).setAnimation(NewTimer.fadeInAnimation);
        timer.findViewById(R.id.FrameLayout).getAnimation().startNow();
        NewTimer.fadeOutListener.setView(timer.findViewById(R.id.progress_bars));
        timer.findViewById(R.id.progress_bars).setAnimation(NewTimer.fadeOutAnimation);
        timer.findViewById(R.id.progress_bars).getAnimation().startNow();
        timer.setTitle(Constants.getTrainingName(timer, false));
        NewTimer.running = false;
        NewTimer.paused = false;
        timer.releaseWakeLock();
        // countdown can be null, so it is checked before cancelling.
        if (timer.countdown != null)
            timer.countdown.cancel();
        NewTimer.rounds = NewTimer.savedRounds;
        NewTimer.phase = 4;
        timer.populateFields();
        // Finishes the activity only when startRightAway is set, after all state has been reset.
        if (NewTimer.startRightAway)
            timer.finish();
    }

    final NewTimer timer;
    final AlertDialog dialog;
}
