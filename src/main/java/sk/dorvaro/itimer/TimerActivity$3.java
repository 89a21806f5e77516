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

	TimerActivity$3(TimerActivity timeractivity, AlertDialog alertdialog)
	{
		activity = timeractivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view)
	{
		// Confirms the reset. The dialog is dismissed first, then each animation is attached to
		// its view before startNow runs.
		dialog.dismiss();
		TimerActivity.fadeInListener.setViews(activity.findViewById(2131493024), activity.findViewById(2131492912), activity.findViewById(2131493138), activity.findViewById(2131493141), activity.findViewById(2131492965));
		activity.findViewById(2131493024).setAnimation(TimerActivity.fadeInAnimation);
		activity.findViewById(2131493024).getAnimation().startNow();
		activity.findViewById(2131492912).setAnimation(TimerActivity.fadeInOtherAnimation);
		activity.findViewById(2131492912).getAnimation().startNow();
		TimerActivity.fadeOutListener.setView(activity.findViewById(2131493050));
		activity.findViewById(2131493050).setAnimation(TimerActivity.fadeOutAnimation);
		activity.findViewById(2131493050).getAnimation().startNow();
		((TextView)activity.findViewById(2131493103)).setText(Constants.getTrainingName(activity, false));
		// 8 is View.GONE, so these views also give up their layout space.
		activity.findViewById(2131493061).setVisibility(8);
		activity.findViewById(2131493139).setVisibility(8);
		activity.findViewById(2131493140).setVisibility(8);
		// back to the stopped state
		TimerActivity.trainingRunning = false;
		TimerActivity.paused = false;
		activity.releaseWakeLock();
		activity.counter.cancel();
		// Repeats and its saved copy both return to defaultValue. Finishing comes last, after the
		// training view is refreshed and hidden.
		TimerActivity.rounds = TimerActivity.savedRounds;
		TimerActivity.savedRounds = TimerActivity.savedRounds;
		TimerActivity.phase = 4;
		activity.populateFields();
		activity.findViewById(2131493142).setVisibility(8);
		if (TimerActivity.startRightAway)
		{
			activity.finish();
		}
	}
}
