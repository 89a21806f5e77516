/*
 * Routes taps on the extended-training screen's buttons to the owning CustomTrainingActivityICS,
 * reading and changing its trainings field directly on each click. Start, load, export and save
 * launch other screens with startActivityForResult, so their outcome returns to that activity's
 * onActivityResult. Reset removes one entry and redraws.
 */
package sk.dorvaro.itimer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ButtonClickListener implements View.OnClickListener {

	final CustomTrainingActivityICS activity;

	ButtonClickListener(CustomTrainingActivityICS outerActivity) {
		this.activity = outerActivity;
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.start:

			// The empty-list path vibrates here and then returns, so the vibration at the end of
			// onClick does not run a second time.
			if (activity.trainings == null || activity.trainings.size() == 0) {
				NewTimer.vibrateNotify(activity);
				Toast.makeText(activity, R.string.list_empty, Toast.LENGTH_LONG).show();
				return;
			}

			String[] s = activity.getTrainingStrings();
			// A list design containing "edd" opens the new timer screen; any other design opens
			// the old one.
			Intent timerIntent = new Intent(Prefs.getListDesign(activity).contains("edd")? "sk.dorvaro.itimer.intent.action.newtimer":"sk.dorvaro.itimer.intent.action.oldtimer");
			timerIntent.putExtra("start.right.away", true);
			timerIntent.putExtra("trainings", s);
			// REQUEST_TIMER makes onActivityResult show the summary dialog when the timer returns
			// OK.
			activity.startActivityForResult(timerIntent, CustomTrainingActivityICS.REQUEST_TIMER);
			break;
		case R.id.btnLoad:
			// start Load Extended training activity
			activity.startActivityForResult(new Intent("sk.dorvaro.itimer.intent.action.load"), 0);

			break;
		case R.id.btnReset:

			if (activity.trainings == null || activity.trainings.size() <= 0) {
				break;
			}
			// Removes only the last entry. A long press on the same button clears the whole list
			// instead.
			activity.trainings.remove(activity.trainings.size() - 1);
			activity.refreshList();
			break;
		case R.id.btnExportExtended:

			final Intent i = new Intent("sk.dorvaro.itimer.intent.action.load");			
			i.putExtra("training.extended", activity.buildExportString());
			activity.startActivityForResult(i, 0);
			break;
		case R.id.btnSaveExtended:

			if (activity.trainings != null && activity.trainings.size() > 0) {
				final Intent init = new Intent("sk.dorvaro.itimer.intent.action.save");
				init.putExtra("training.extended", activity.buildExportString());
				activity.startActivityForResult(init, 0);

			} else {
				Toast.makeText(activity, R.string.warn_empty_extended_list, Toast.LENGTH_LONG).show();
			}
			break;
		}

		// Runs for every case in the switch and for ids the switch does not handle. Only the
		// empty-start return skips it.
		NewTimer.vibrateNotify(activity);
	}



}
