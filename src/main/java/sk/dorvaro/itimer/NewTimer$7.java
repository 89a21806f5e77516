/*
 * Handles a long press on the ten-step buttons of the new-timer screen: each press moves one
 * stored duration by ten seconds and redraws the fields. When no timer is running or paused,
 * readAllFields runs first, so the step applies to what the fields show, and populateFields then
 * writes the changed static values back. Prep, round, rest and cool durations are kept as minutes
 * plus seconds, while the total is a single seconds count.
 */
package sk.dorvaro.itimer;

import android.view.View;

class NewTimer$7 implements View.OnLongClickListener {
	final NewTimer timer;

	NewTimer$7(NewTimer timer) {
		this.timer = timer;
	}

	@Override
	public boolean onLongClick(View v) {
		// start animation and change the values in steps of ten
		v.setAnimation(timer.slideInAnimation);
		// prepare the timer view
		if (!NewTimer.running && !NewTimer.paused) {
			timer.readAllFields();
		}
		switch (v.getId()) {
		case R.id.prep_minutes_less:
			// Below 10 seconds the step borrows a minute, so 2:05 becomes 1:55 via 60-(10-5); at
			// 0:05 nothing changes and the value never goes negative.
			if (NewTimer.prepSeconds > 9) {
				NewTimer.prepSeconds -= 10;
			} else {
				if (NewTimer.prepMinutes > 0) {
					NewTimer.prepMinutes--;
					NewTimer.prepSeconds = 60-(10-NewTimer.prepSeconds);
				}
			}
			timer.populateFields();
			break;
		case R.id.prep_minutes_more:
			// From 50 seconds up the step carries into the minutes, so 1:55 becomes 2:05 via
			// 10-(60-55); minutes stop at 999, so 999:55 stays unchanged.
			if (NewTimer.prepSeconds < 50) {
				NewTimer.prepSeconds += 10;
			} else {
				if (NewTimer.prepMinutes < 999) {
					NewTimer.prepSeconds = 10-(60-NewTimer.prepSeconds);
					NewTimer.prepMinutes++;
				}
			}
			timer.populateFields();
			break;
		case R.id.round_minutes_less:
			if (NewTimer.roundSeconds > 9) {
				NewTimer.roundSeconds -= 10;
			} else {
				if (NewTimer.roundMinutes > 0) {
					NewTimer.roundMinutes--;
					NewTimer.roundSeconds = 60 - (10 - NewTimer.roundSeconds);
				}
			}
			timer.populateFields();
			break;
		case R.id.round_minutes_more:
			if (NewTimer.roundSeconds < 50) {
				NewTimer.roundSeconds += 10;
			} else {
				if (NewTimer.roundMinutes < 999) {
					NewTimer.roundSeconds = 10-(60-NewTimer.roundSeconds);
					NewTimer.roundMinutes++;
				}
			}
			timer.populateFields();
			break;
		case R.id.rest_minutes_less:
			if (NewTimer.restSeconds > 9) {
				NewTimer.restSeconds -= 10;
			} else {
				if (NewTimer.restMinutes > 0) {
					NewTimer.restMinutes--;
					NewTimer.restSeconds = 60 - (10 - NewTimer.restSeconds);
				}
			}
			timer.populateFields();
			break;
		case R.id.rest_minutes_more:
			if (NewTimer.restSeconds < 50) {
				NewTimer.restSeconds += 10;
			} else {
				if (NewTimer.restMinutes < 999) {
					NewTimer.restSeconds = 10-(60-NewTimer.restSeconds);
					NewTimer.restMinutes++;
				}
			}
			timer.populateFields();
			break;
		case R.id.cool_minutes_less:
			if (NewTimer.coolSeconds > 9) {
				NewTimer.coolSeconds -= 10;
			} else {
				if (NewTimer.coolMinutes > 0) {
					NewTimer.coolMinutes--;
					NewTimer.coolSeconds = 60 - (10 - NewTimer.coolSeconds);
				}
			}
			timer.populateFields();
			break;
		case R.id.cool_minutes_more:
			if (NewTimer.coolSeconds < 50) {
				NewTimer.coolSeconds += 10;
			} else {
				if (NewTimer.coolMinutes < 999) {
					NewTimer.coolSeconds = 10-(60-NewTimer.coolSeconds);
					NewTimer.coolMinutes++;
				}
			}
			timer.populateFields();
			break;
		case R.id.total_minutes_less:
			// The total is plain seconds and a step is applied only if it keeps the value within 0
			// to 999, so 5 and 995 stay unchanged while 989 becomes 999.
			if (NewTimer.totalSeconds > 9) {
				NewTimer.totalSeconds -= 10;
			}
			timer.populateFields();
			break;
		case R.id.total_minutes_more:
			if (NewTimer.totalSeconds < 990) {
				NewTimer.totalSeconds += 10;
			}
			timer.populateFields();
			break;
		default:
			break;
		}
		// The animation set at the start runs only after the values change, and returning true
		// consumes the long press.
		v.getAnimation().startNow();
		return true;
	}
}
