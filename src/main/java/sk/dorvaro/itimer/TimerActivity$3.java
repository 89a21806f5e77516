/*
 * Ends the training from a dialog button: fades some views in and the timer view out, hides views
 * shown while training, clears the running and paused flags, releases the wake lock, cancels the
 * counter and restores rounds from savedRounds. With startRightAway set it also finishes the
 * activity.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;

class TimerActivity$3
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final AlertDialog dialog;

	TimerActivity$3(TimerActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		// The dialog goes first, before the screen changes beneath it.
		dialog.dismiss();
		// The fade listeners are given their views before the matching animations start.
		TimerActivity.fadeInListener.setViews(activity.findViewById(2131493024), activity.findViewById(2131492912), activity.findViewById(2131493138), activity.findViewById(2131493141), activity.findViewById(2131492965));
		activity.findViewById(R.id.FrameLayout).setAnimation(TimerActivity.fadeInAnimation);
		activity.findViewById(R.id.FrameLayout).getAnimation().startNow();
		activity.findViewById(R.id.buttons).setAnimation(TimerActivity.fadeInOtherAnimation);
		activity.findViewById(R.id.buttons).getAnimation().startNow();
		TimerActivity.fadeOutListener.setView(activity.findViewById(2131493050));
		activity.findViewById(R.id.timer).setAnimation(TimerActivity.fadeOutAnimation);
		activity.findViewById(R.id.timer).getAnimation().startNow();
		((TextView)activity.findViewById(R.id.page_1_header)).setText(Constants.getTrainingName(activity, false));
		// View.GONE, so these views also give up their layout space.
		activity.findViewById(2131493061).setVisibility(View.GONE);
		activity.findViewById(2131493139).setVisibility(View.GONE);
		activity.findViewById(2131493140).setVisibility(View.GONE);
		// back to the stopped state
		TimerActivity.trainingRunning = false;
		TimerActivity.paused = false;
		activity.releaseWakeLock();
		activity.counter.cancel();
		// Rounds and its saved copy both end at savedRounds. Finishing comes last, after the
		// training view is refreshed and hidden.
		TimerActivity.rounds = TimerActivity.savedRounds;
		// Phase 4 is set before populateFields, so the refresh sees the new phase and the restored
		// rounds.
		TimerActivity.phase = 4;
		activity.populateFields();
		activity.findViewById(2131493142).setVisibility(View.GONE);
		// startRightAway closes the whole activity here rather than leaving it open.
		if (TimerActivity.startRightAway)
		{
			activity.finish();
		}
	}
}
