package sk.dorvaro.itimer;

import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CountDownTimer that drives the phases: 0 prepare, 1 work, 2 rest, 3 cool down. Each tick runs
 * one step of the current phase.
 */
public class NewTimer$Counter extends CountDownTimer {
	final NewTimer timer;

	public NewTimer$Counter(NewTimer timer, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.timer = timer;
	}

	@Override
	public void onFinish() {
		Log.i("timer", "finished");
		// restart the timer
		if (NewTimer.running) {
			// Restarts itself while running, so millisInFuture only bounds one cycle. The run ends
			// when running is cleared, as handler code 0 does.
			this.start();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Paused ticks still arrive but change nothing, so all counters hold their values.
		if (!NewTimer.paused) {
			// The display code chosen on the previous tick is applied before this tick picks a new
			// one.
			timer.playPhaseSound(NewTimer.displayCode);
			timer.vibrateForPhase(NewTimer.displayCode);
			timer.updateDisplayTime(R.id.total_banner, R.string.total_time_1arg, NewTimer.totalSeconds);
			NewTimer.totalSeconds--;
			switch (NewTimer.phase) {
			case 0:
				// prepare mode, update status icon and text
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_status);
				((TextView) timer.findViewById(R.id.phase_time)).setTextColor(timer.getResources().getColor(R.color.timerColorStatus));
				// The announce tick is checked first, so it gets code 10 and still counts down by
				// one. At 1 or lower, the phase switches to work on this same tick.
				if (NewTimer.prepTotal == NewTimer.roundStartWarnSeconds) {
					// update countdown text
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.prepTotal);
					NewTimer.prepTotal--;
					NewTimer.displayCode = 10;
				} else if (NewTimer.prepTotal > 1) {
					// prepmode countdown to 0
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.prepTotal);
					NewTimer.prepTotal--;
					NewTimer.displayCode = 4;
				} else {
					// no more prepcounts, switch to timer mode
					NewTimer.phase = 1;
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);
					NewTimer.displayCode = 1;
				}
				NewTimer.elapsedPrep++;
				break;
			case 1:
				// work mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_work);
				((TextView) timer.findViewById(R.id.phase_time)).setTextColor(timer.getResources().getColor(R.color.timerColorTraining));
				if (NewTimer.roundTotal > 1) {
					// work mode countdown to 0
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.roundTotal);
					// Warning code 9 fires once, on the tick showing getRoundWarnSeconds+1. With a warn
					// setting of 0, that tick is an ordinary code 5.
					if (NewTimer.roundTotal == Prefs.getRoundWarnSeconds(timer) + 1) {
						if (Prefs.getRoundWarnSeconds(timer) > 0) {
							NewTimer.displayCode = 9;
						} else {
							NewTimer.displayCode = 5;
						}
					} else {
						NewTimer.displayCode = 5;
					}
					NewTimer.roundTotal--;
				} else {
					// no more workcounts, switch to resting mode
					NewTimer.phase = 2;
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);

					// optionally skip the rest after the last round
					if (NewTimer.totalRounds == NewTimer.savedRounds && Prefs.isDisableLastRest(timer)) {
						// A zero restTotal makes the branch below treat the last rest as
						// disabled.
						NewTimer.restTotal = 0;
					}
					if (NewTimer.restTotal > 0) {
						NewTimer.displayCode = 2;
					} else {
						// rest disabled, go directly to next round or to cool down
						if (NewTimer.totalRounds < NewTimer.savedRounds) {
							NewTimer.totalRounds++;
							timer.computeRoundTimes(NewTimer.totalRounds);
							// we do not change the actual mode if we have more
							// rounds to go
							NewTimer.phase = 1;
							timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);
							NewTimer.displayCode = 1;
							// let the rounds display show the update
							// delayed
							Message msg = Message.obtain();
							msg.arg1 = 2;
							msg.arg2 = NewTimer.totalRounds;
							timer.timerHandler.sendMessageDelayed(msg, 1000);
						} else {
							NewTimer.phase = 3;
							timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);
							// With no cool down repeats, the session finishes right away.
							if (NewTimer.coolTotal == 0) {
								timer.finishRepeat();
							} else {
								NewTimer.displayCode = 3;
							}
						}
					}
				}
				NewTimer.restRoundsDone++;
				break;
			case 2:
				// rest mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_rest);
				((TextView) timer.findViewById(R.id.phase_time)).setTextColor(timer.getResources().getColor(R.color.timerColorRest));
				// Announce code 10 is skipped on the last round, where rest leads to cool down
				// instead of a new round.
				if (NewTimer.restTotal == NewTimer.roundStartWarnSeconds && NewTimer.totalRounds != NewTimer.savedRounds) {
					// update countdown text
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.restTotal);
					NewTimer.restTotal--;
					NewTimer.displayCode = 10;
				} else if (NewTimer.restTotal > 1) {
					// rest mode countdown to 0
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.restTotal);
					NewTimer.restTotal--;
					NewTimer.displayCode = 6;
				} else {
					// new round?
					if (NewTimer.totalRounds < NewTimer.savedRounds) {
						// rest is over, switch to exercise mode
						NewTimer.totalRounds++;
						timer.computeRoundTimes(NewTimer.totalRounds);
						NewTimer.phase = 1;
						timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);
						NewTimer.displayCode = 1;
						// we have increased the round number now, let's show
						// it
						// delayed for 1 sec.
						Message msg = Message.obtain();
						msg.arg1 = 2;
						msg.arg2 = NewTimer.totalRounds;
						timer.timerHandler.sendMessageDelayed(msg, 1000);
					} else {
						NewTimer.phase = 3;
						timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);
						if (NewTimer.coolTotal == 0) {
							timer.finishRepeat();
						} else {
							NewTimer.displayCode = 3;
						}
					}
				}
				NewTimer.extraRoundsDone++;
				break;
			case 3:
				// cooldown mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_cool);
				((TextView) timer.findViewById(R.id.phase_time)).setTextColor(timer.getResources().getColor(R.color.timerColorCooldown));
				// Cool down ends when coolTotal reaches 0 or totalSeconds runs out,
				// whichever comes first.
				if (NewTimer.coolTotal != 0 && NewTimer.totalSeconds > 0) {
					// cooling mode
					timer.updateDisplayTime(R.id.phase_time, R.string.phase_text, NewTimer.coolTotal);
					NewTimer.coolTotal--;
				} else {
					// cooling mode finished, jump back to finish up the round session
					timer.finishRepeat();
				}
				NewTimer.displayCode = 7;
				NewTimer.elapsedPrep++;
				break;
			default:
				break;
			}
		}
	}
}
