package sk.dorvaro.itimer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Training;

/**
 * Routes UI work by msg.arg1. Code 0 ends a training, 1 restores the idle screen, and 2 refreshes
 * the round display with the round in arg2. Other codes are ignored.
 */
class NewTimer$8 extends Handler {
	final NewTimer timer;

	NewTimer$8(NewTimer timer) {
		super();
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			// stop repeating
			timer.setCounterText(
					R.id.round_countdown,
					R.string.sec,
					0);
			timer.setCounterText(
					R.id.cool_countdown,
					R.string.min,
					0);
			NewTimer.running = false;
			NewTimer.paused = false;
			// Phase 4 matches no case in the counter's onTick, so any tick still arriving does
			// nothing.
			NewTimer.phase = 4;
			timer.setCounterVisibility(View.GONE);
			timer.setStatusVisibility(View.GONE);
			if (timer.countDown != null) {
				timer.countDown.cancel();
			}
			// In a sequence, go on to the next item. After the last item, clear the list and close
			// with RESULT_OK. A single training is saved instead, with id 0L and currentRound as
			// its round count.
			if (NewTimer.sequence) {
				NewTimer.sequenceIndex++;
				if (NewTimer.sequenceIndex < NewTimer.trainings.length) {
					timer.hideProgress();
					timer.startSequenceItem(NewTimer.sequenceIndex);
				} else {
					NewTimer.sequenceIndex = 0;
					NewTimer.trainings = null;
					timer.hideProgress();
					timer.resetState();
					timer.setResult(Activity.RESULT_OK, null);
					timer.finish();
				}
			} else {
				timer.hideProgress();
				Training training = new Training(
						0L, 
						timer.getTitle().toString(), 
						NewTimer.currentRound, 
						NewTimer.prepMinutes, 
						NewTimer.prepSeconds, 
						NewTimer.roundMinutes, 
						NewTimer.roundSeconds, 
						NewTimer.restMinutes, 
						NewTimer.restSeconds, 
						NewTimer.coolMinutes, 
						NewTimer.coolSeconds, 
						NewTimer.workStep, 
						NewTimer.restStep);
				NewTimer.saveTraining(timer, training);
			}
			break;
		case 1:
			// enable the select button
			timer.findViewById(R.id.select_button).setEnabled(true);
			timer.findViewById(R.id.select_button).setClickable(true);
			// The title set here is replaced below by the training name.
			if (Prefs.isLandscapeOn(timer)) {
				timer.setTitle(Constants.getTrainingName(timer, false));
			} else {
				timer.setTitle(R.string.app_name);
			}
			timer.setProgressBarIndeterminateVisibility(false);
			timer.findViewById(R.id.cd_container).setVisibility(View.GONE);
			timer.setTitle(Constants.getTrainingName(timer, false));
			break;
		case 2:
			// show the current round and total number of rounds
			((TextView) timer.findViewById(R.id.current_round)).setText(NewTimer.formatTime(msg.arg2));
			((TextView) timer.findViewById(R.id.total_rounds)).setText(NewTimer.formatTime(NewTimer.totalRounds));
			break;
		default:
			break;
		}
	}
}
