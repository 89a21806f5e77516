/*
 * Handles clicks on the timer screen by view id: each listed case opens another screen through an
 * intent action, changes one of the static training values kept on TimerActivity, flips a stored
 * sound or vibrate preference, or calls a TimerActivity method such as startTraining or exitApp.
 * Every click first attaches slideInAnimation to the clicked view and ends by starting that
 * animation and calling populateFields, so the shown values follow whatever the case changed.
 */
package sk.dorvaro.itimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Training;

class TimerActivity$1
	implements android.view.View.OnClickListener
{

	/**
	 * Owning activity; the cases read and write its static fields and call its methods.
	 */
	final TimerActivity activity;

	TimerActivity$1(TimerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		view.setAnimation(activity.slideInAnimation);
		// the menu is closed only while no training is running or paused
		if (!TimerActivity.trainingRunning && !TimerActivity.paused)
			activity.closeOptionsMenu();
		// An id with no case falls to default and changes nothing, yet still gets the animation
		// and refresh below.
		switch (view.getId())
		{
		case 2131492962:
			// Request code 0; whatever the started screen returns arrives in the activity's
			// onActivityResult.
			activity.startActivityForResult(new Intent("sk.dorvaro.itimer.intent.action.load"), 0);
			break;

		case 2131492965:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
			break;

		case 2131493014:
		{
			Intent intent = new Intent("sk.dorvaro.itimer.intent.action.save");
			// Builds a Training with id 0, the name from Constants.getTrainingName and the current
			// static values, and passes it as text, through its toString, under the "training"
			// extra.
			intent.putExtra("training", (new Training(0L, Constants.getTrainingName(activity, false), TimerActivity.rounds, TimerActivity.prepMinutes, TimerActivity.prepSeconds, TimerActivity.roundMinutes, TimerActivity.roundSeconds, TimerActivity.restMinutes, TimerActivity.restSeconds, TimerActivity.coolMinutes, TimerActivity.coolSeconds, TimerActivity.roundIncrement, TimerActivity.restIncrement)).toString());
			activity.startActivityForResult(intent, 0);
			break;
		}

		case 2131493046:
			activity.showRoundsDialog();
			break;

		case 2131493047:
		// Two different views open the same preferences screen.
		case 2131493064:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.preferences"));
			break;

		case 2131493048:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.statsandawards"));
			break;

		case 2131493062:
			// The flag is flipped first so that updatePauseButton sees the new state.
			TimerActivity.paused = !TimerActivity.paused;
			activity.updatePauseButton();
			break;

		case 2131493063:
			activity.pauseTraining();
			break;

		case 2131493065:
		{
			// Writes the inverse of the value Prefs reports under "sounds_enabled" in the
			// "skhalmiitimer" file; commit writes synchronously, before the click returns.
			boolean flag = !Prefs.isSoundsEnabled(activity);
			SharedPreferences.Editor editor = activity.getSharedPreferences("skhalmiitimer", 0).edit();
			editor.putBoolean("sounds_enabled", flag);
			editor.commit();
			break;
		}

		case 2131493067:
		{
			// Same inverse-and-commit toggle for "vibrate_enabled".
			boolean flag = !Prefs.isVibrateEnabled(activity);
			SharedPreferences.Editor editor = activity.getSharedPreferences("skhalmiitimer", 0).edit();
			editor.putBoolean("vibrate_enabled", flag);
			editor.commit();
			break;
		}

		case 2131493104:
			// Every plus and minus pair below clamps its field to 0..999, seconds included: a plus
			// at 999 or a minus at 0 leaves the value as it was, e.g. rounds 999 stays 999 and
			// rounds 3 becomes 4.
			if (TimerActivity.rounds < 999)
				TimerActivity.rounds = TimerActivity.rounds + 1;
			activity.populateFields();
			break;

		case 2131493105:
			if (TimerActivity.rounds > 0)
				TimerActivity.rounds = TimerActivity.rounds - 1;
			activity.populateFields();
			break;

		case 2131493110:
			if (TimerActivity.prepMinutes < 999)
				TimerActivity.prepMinutes = TimerActivity.prepMinutes + 1;
			activity.populateFields();
			break;

		case 2131493111:
			if (TimerActivity.prepMinutes > 0)
				TimerActivity.prepMinutes = TimerActivity.prepMinutes - 1;
			activity.populateFields();
			break;

		case 2131493112:
			if (TimerActivity.prepSeconds > 0)
				TimerActivity.prepSeconds = TimerActivity.prepSeconds - 1;
			activity.populateFields();
			break;

		case 2131493114:
			if (TimerActivity.prepSeconds < 999)
				TimerActivity.prepSeconds = TimerActivity.prepSeconds + 1;
			activity.populateFields();
			break;

		case 2131493117:
			if (TimerActivity.roundMinutes < 999)
				TimerActivity.roundMinutes = TimerActivity.roundMinutes + 1;
			activity.populateFields();
			break;

		case 2131493118:
			if (TimerActivity.roundMinutes > 0)
				TimerActivity.roundMinutes = TimerActivity.roundMinutes - 1;
			activity.populateFields();
			break;

		case 2131493119:
			if (TimerActivity.roundSeconds > 0)
				TimerActivity.roundSeconds = TimerActivity.roundSeconds - 1;
			activity.populateFields();
			break;

		case 2131493121:
			if (TimerActivity.roundSeconds < 999)
				TimerActivity.roundSeconds = TimerActivity.roundSeconds + 1;
			activity.populateFields();
			break;

		case 2131493124:
			if (TimerActivity.restMinutes < 999)
				TimerActivity.restMinutes = TimerActivity.restMinutes + 1;
			activity.populateFields();
			break;

		case 2131493125:
			if (TimerActivity.restMinutes > 0)
				TimerActivity.restMinutes = TimerActivity.restMinutes - 1;
			activity.populateFields();
			break;

		case 2131493126:
			if (TimerActivity.restSeconds > 0)
				TimerActivity.restSeconds = TimerActivity.restSeconds - 1;
			activity.populateFields();
			break;

		case 2131493128:
			if (TimerActivity.restSeconds < 999)
				TimerActivity.restSeconds = TimerActivity.restSeconds + 1;
			activity.populateFields();
			break;

		case 2131493131:
			if (TimerActivity.coolMinutes < 999)
				TimerActivity.coolMinutes = TimerActivity.coolMinutes + 1;
			activity.populateFields();
			break;

		case 2131493132:
			if (TimerActivity.coolMinutes > 0)
				TimerActivity.coolMinutes = TimerActivity.coolMinutes - 1;
			activity.populateFields();
			break;

		case 2131493133:
			if (TimerActivity.coolSeconds > 0)
				TimerActivity.coolSeconds = TimerActivity.coolSeconds - 1;
			activity.populateFields();
			break;

		case 2131493135:
			if (TimerActivity.coolSeconds < 999)
				TimerActivity.coolSeconds = TimerActivity.coolSeconds + 1;
			activity.populateFields();
			break;

		case 2131493137:
			activity.startTraining();
			break;

		case 2131493141:
			activity.exitApp();
			break;

		default:
			break;
		}
		// Starts the animation attached at the top for every case, the default included, then
		// refreshes the fields once more.
		view.getAnimation().startNow();
		activity.populateFields();
	}
}
