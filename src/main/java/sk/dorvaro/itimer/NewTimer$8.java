/*
 * Handles messages for the timer screen and picks its action from arg1: 0 ends the running
 * session, 1 brings the idle screen back, and 2 shows a round number taken from arg2. The
 * countdown counter posts arg1 2, delayed by one second, whenever it moves to a new round. Other
 * arg1 values are ignored.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Training;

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
			timer.updateDisplayTime(
					R.id.phase_time,
					R.string.phase_text,
					0);
			timer.updateDisplayTime(
					R.id.total_banner,
					R.string.total_time_1arg,
					0);
			// Clearing running stops the counter's onFinish from restarting it, and phase 4
			// matches no case in the counter's onTick. Rounds goes back to the saved round count.
			NewTimer.running = false;
			NewTimer.paused = false;
			NewTimer.phase = 4;
			NewTimer.rounds = NewTimer.savedRounds;
			timer.playPhaseSound(View.GONE);
			timer.vibrateForPhase(View.GONE);
			if (timer.countdown != null) {
				timer.countdown.cancel();
			}
			// In a sequence, go on to the next item. After the last item, clear the list and close
			// with RESULT_OK. A single training is saved instead, with id 0L and totalRounds as
			// its round count.
			if (NewTimer.startRightAway) {
				NewTimer.trainingIndex++;
				// The index is advanced before the check, so the check asks whether another item
				// follows. Stats are saved on every path.
				if (NewTimer.trainingIndex < NewTimer.trainingNames.length) {
					timer.saveStats();
					timer.loadTraining(NewTimer.trainingIndex);
				} else {
					NewTimer.trainingIndex = 0;
					NewTimer.trainingNames = null;
					timer.saveStats();
					timer.releaseWakeLock();
					timer.setResult(Activity.RESULT_OK, null);
					timer.finish();
				}
			} else {
				timer.saveStats();
				Training training = new Training(
						0L, 
						timer.getTitle().toString(), 
						NewTimer.totalRounds, 
						NewTimer.prepMinutes, 
						NewTimer.prepSeconds, 
						NewTimer.roundMinutes, 
						NewTimer.roundSeconds, 
						NewTimer.restMinutes, 
						NewTimer.restSeconds, 
						NewTimer.coolMinutes, 
						NewTimer.coolSeconds, 
						NewTimer.roundIncrement, 
						NewTimer.restIncrement);
				NewTimer.showTrainingDialog(timer, training);
			}
			break;
		case 1:
			// enable the start button
			timer.findViewById(R.id.start_button).setEnabled(true);
			timer.findViewById(R.id.start_button).setClickable(true);
			if (Prefs.isLandscapeOn(timer)) {
				timer.setTitle(Constants.getTrainingName(timer, false));
			} else {
				timer.setTitle(R.string.app_name);
			}
			timer.setProgressBarIndeterminateVisibility(false);
			timer.findViewById(R.id.layout_dashboard).setVisibility(View.GONE);
			timer.setTitle(Constants.getTrainingName(timer, false));
			break;
		case 2:
			// show the current round and total number of rounds
			((TextView) timer.findViewById(R.id.current_round)).setText(NewTimer.twoDigits(msg.arg2));
			((TextView) timer.findViewById(R.id.round_count)).setText(NewTimer.twoDigits(NewTimer.savedRounds));
			break;
		default:
			break;
		}
	}
}
