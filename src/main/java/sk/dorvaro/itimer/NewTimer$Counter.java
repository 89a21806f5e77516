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
			timer.setCounterVisibility(NewTimer.displayCode);
			timer.setStatusVisibility(NewTimer.displayCode);
			timer.setCounterText(R.id.cool_countdown, R.string.min, NewTimer.remainingSeconds);
			NewTimer.remainingSeconds--;
			switch (NewTimer.phase) {
			case 0:
				// prepare mode, update status icon and text
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_status);
				((TextView) timer.findViewById(R.id.round_countdown)).setTextColor(timer.getResources().getColor(R.color.timerColorStatus));
				// The announce tick is checked first, so it gets code 10 and still counts down by
				// one. At 1 or lower, the phase switches to work on this same tick.
				if (NewTimer.prepCountdown == NewTimer.announceSeconds) {
					// update countdown text
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.prepCountdown);
					NewTimer.prepCountdown--;
					NewTimer.displayCode = 10;
				} else if (NewTimer.prepCountdown > 1) {
					// prepmode countdown to 0
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.prepCountdown);
					NewTimer.prepCountdown--;
					NewTimer.displayCode = 4;
				} else {
					// no more prepcounts, switch to timer mode
					NewTimer.phase = 1;
					timer.setCounterText(R.id.round_countdown, R.string.sec, 1);
					NewTimer.displayCode = 1;
				}
				NewTimer.stepCounter++;
				break;
			case 1:
				// work mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_work);
				((TextView) timer.findViewById(R.id.round_countdown)).setTextColor(timer.getResources().getColor(R.color.timerColorTraining));
				if (NewTimer.workCountdown > 1) {
					// work mode countdown to 0
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.workCountdown);
					// Warning code 9 fires once, on the tick showing warnSeconds+1. With a warn
					// setting of 0, that tick is an ordinary code 5.
					if (NewTimer.workCountdown == Prefs.getRoundWarnSeconds(timer) + 1) {
						if (Prefs.getRoundWarnSeconds(timer) > 0) {
							NewTimer.displayCode = 9;
						} else {
							NewTimer.displayCode = 5;
						}
					} else {
						NewTimer.displayCode = 5;
					}
					NewTimer.workCountdown--;
				} else {
					// no more workcounts, switch to resting mode
					NewTimer.phase = 2;
					timer.setCounterText(R.id.round_countdown, R.string.sec, 1);

					// optionally skip the rest after the last round
					if (NewTimer.currentRound == NewTimer.totalRounds && Prefs.isDisableLastRest(timer)) {
						// A zero restCountdown makes the branch below treat the last rest as
						// disabled.
						NewTimer.restCountdown = 0;
					}
					if (NewTimer.restCountdown > 0) {
						NewTimer.displayCode = 2;
					} else {
						// rest disabled, go directly to next round or to cool down
						if (NewTimer.currentRound < NewTimer.totalRounds) {
							NewTimer.currentRound++;
							timer.setRound(NewTimer.currentRound);
							// we do not change the actual mode if we have more
							// rounds to go
							NewTimer.phase = 1;
							timer.setCounterText(R.id.round_countdown, R.string.sec, 1);
							NewTimer.displayCode = 1;
							// let the rounds display show the update
							// delayed
							Message msg = Message.obtain();
							msg.arg1 = 2;
							msg.arg2 = NewTimer.currentRound;
							timer.handler.sendMessageDelayed(msg, 1000);
						} else {
							NewTimer.phase = 3;
							timer.setCounterText(R.id.round_countdown, R.string.sec, 1);
							// With no cool down repeats, the session finishes right away.
							if (NewTimer.coolRepeats == 0) {
								timer.finishRound();
							} else {
								NewTimer.displayCode = 3;
							}
						}
					}
				}
				NewTimer.roundTicks++;
				break;
			case 2:
				// rest mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_rest);
				((TextView) timer.findViewById(R.id.round_countdown)).setTextColor(timer.getResources().getColor(R.color.timerColorRest));
				// Announce code 10 is skipped on the last round, where rest leads to cool down
				// instead of a new round.
				if (NewTimer.restCountdown == NewTimer.announceSeconds && NewTimer.currentRound != NewTimer.totalRounds) {
					// update countdown text
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.restCountdown);
					NewTimer.restCountdown--;
					NewTimer.displayCode = 10;
				} else if (NewTimer.restCountdown > 1) {
					// rest mode countdown to 0
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.restCountdown);
					NewTimer.restCountdown--;
					NewTimer.displayCode = 6;
				} else {
					// new round?
					if (NewTimer.currentRound < NewTimer.totalRounds) {
						// rest is over, switch to exercise mode
						NewTimer.currentRound++;
						timer.setRound(NewTimer.currentRound);
						NewTimer.phase = 1;
						timer.setCounterText(R.id.round_countdown, R.string.sec, 1);
						NewTimer.displayCode = 1;
						// we have increased the round number now, let's show
						// it
						// delayed for 1 sec.
						Message msg = Message.obtain();
						msg.arg1 = 2;
						msg.arg2 = NewTimer.currentRound;
						timer.handler.sendMessageDelayed(msg, 1000);
					} else {
						NewTimer.phase = 3;
						timer.setCounterText(R.id.round_countdown, R.string.sec, 1);
						if (NewTimer.coolRepeats == 0) {
							timer.finishRound();
						} else {
							NewTimer.displayCode = 3;
						}
					}
				}
				NewTimer.restTicks++;
				break;
			case 3:
				// cooldown mode, update icon and seconds
				((ImageView) timer.findViewById(R.id.status)).setImageResource(R.drawable.ic_cool);
				((TextView) timer.findViewById(R.id.round_countdown)).setTextColor(timer.getResources().getColor(R.color.timerColorCooldown));
				// Cool down ends when coolRepeats reaches 0 or remainingSeconds runs out,
				// whichever comes first.
				if (NewTimer.coolRepeats != 0 && NewTimer.remainingSeconds > 0) {
					// cooling mode
					timer.setCounterText(R.id.round_countdown, R.string.sec, NewTimer.coolRepeats);
					NewTimer.coolRepeats--;
				} else {
					// cooling mode finished, jump back to finish up the round session
					timer.finishRound();
				}
				NewTimer.displayCode = 7;
				NewTimer.stepCounter++;
				break;
			default:
				break;
			}
		}
	}
}
