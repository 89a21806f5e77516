package sk.dorvaro.itimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Training;

/**
 * Click handler shared by the main screen controls. It dispatches on the clicked view's id, and
 * every click, matched or not, gets the button animation and a display refresh.
 */
class TimerActivity$1
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;

	TimerActivity$1(TimerActivity timeractivity)
	{
		activity = timeractivity;
	}

	@Override
	public void onClick(View view)
	{
		// The animation is attached before the switch so that the startNow call after it always
		// finds one on the view.
		view.setAnimation(activity.buttonAnimation);
		// the menu is closed only while no training is running or paused
		if (!TimerActivity.isRunning && !TimerActivity.isPaused)
			activity.hideMenu();
		switch (view.getId())
		{
		case 2131492962:
			activity.startActivityForResult(new Intent("sk.dorvaro.itimer.intent.action.load"), 0);
			break;

		case 2131492965:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
			break;

		case 2131493014:
		{
			Intent intent = new Intent("sk.dorvaro.itimer.intent.action.save");
			// Takes a snapshot of the current settings with id 0 and passes it to the save screen
			// as the Training's string form.
			intent.putExtra("training", (new Training(0L, Constants.getTrainingName(activity, false), TimerActivity.repeats, TimerActivity.startHour, TimerActivity.startMinute, TimerActivity.workMinutes, TimerActivity.workSeconds, TimerActivity.restMinutes, TimerActivity.restSeconds, TimerActivity.prepareMinutes, TimerActivity.prepareSeconds, TimerActivity.dialogRound, TimerActivity.dialogRest)).toString());
			activity.startActivityForResult(intent, 0);
			break;
		}

		case 2131493046:
			activity.showTrainingList();
			break;

		case 2131493047:
		case 2131493064:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.preferences"));
			break;

		case 2131493048:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.statsandawards"));
			break;

		case 2131493062:
			// The flag is flipped first so that updatePauseState sees the new state.
			TimerActivity.isPaused = !TimerActivity.isPaused;
			activity.updatePauseState();
			break;

		case 2131493063:
			activity.onStartStop();
			break;

		case 2131493065:
		{
			// Toggles by writing the inverse of the stored value. commit writes synchronously, so
			// the next read already sees the change.
			boolean flag = !Prefs.isSoundsEnabled(activity);
			SharedPreferences.Editor editor = activity.getSharedPreferences("skhalmiitimer", 0).edit();
			editor.putBoolean("sounds_enabled", flag);
			editor.commit();
			break;
		}

		case 2131493067:
		{
			boolean flag1 = !Prefs.isVibrateEnabled(activity);
			SharedPreferences.Editor editor1 = activity.getSharedPreferences("skhalmiitimer", 0).edit();
			editor1.putBoolean("vibrate_enabled", flag1);
			editor1.commit();
			break;
		}

		// Each counter step changes a field by one and keeps it within 0 to 999. At a bound the
		// value stays but the view is still refreshed.
		case 2131493104:
			if (TimerActivity.repeats < 999)
				TimerActivity.repeats = TimerActivity.repeats + 1;
			activity.updateValues();
			break;

		case 2131493105:
			if (TimerActivity.repeats > 0)
				TimerActivity.repeats = TimerActivity.repeats - 1;
			activity.updateValues();
			break;

		case 2131493110:
			if (TimerActivity.startHour < 999)
				TimerActivity.startHour = TimerActivity.startHour + 1;
			activity.updateValues();
			break;

		case 2131493111:
			if (TimerActivity.startHour > 0)
				TimerActivity.startHour = TimerActivity.startHour - 1;
			activity.updateValues();
			break;

		case 2131493112:
			if (TimerActivity.startMinute > 0)
				TimerActivity.startMinute = TimerActivity.startMinute - 1;
			activity.updateValues();
			break;

		case 2131493114:
			if (TimerActivity.startMinute < 999)
				TimerActivity.startMinute = TimerActivity.startMinute + 1;
			activity.updateValues();
			break;

		case 2131493117:
			if (TimerActivity.workMinutes < 999)
				TimerActivity.workMinutes = TimerActivity.workMinutes + 1;
			activity.updateValues();
			break;

		case 2131493118:
			if (TimerActivity.workMinutes > 0)
				TimerActivity.workMinutes = TimerActivity.workMinutes - 1;
			activity.updateValues();
			break;

		case 2131493119:
			if (TimerActivity.workSeconds > 0)
				TimerActivity.workSeconds = TimerActivity.workSeconds - 1;
			activity.updateValues();
			break;

		case 2131493121:
			if (TimerActivity.workSeconds < 999)
				TimerActivity.workSeconds = TimerActivity.workSeconds + 1;
			activity.updateValues();
			break;

		case 2131493124:
			if (TimerActivity.restMinutes < 999)
				TimerActivity.restMinutes = TimerActivity.restMinutes + 1;
			activity.updateValues();
			break;

		case 2131493125:
			if (TimerActivity.restMinutes > 0)
				TimerActivity.restMinutes = TimerActivity.restMinutes - 1;
			activity.updateValues();
			break;

		case 2131493126:
			if (TimerActivity.restSeconds > 0)
				TimerActivity.restSeconds = TimerActivity.restSeconds - 1;
			activity.updateValues();
			break;

		case 2131493128:
			if (TimerActivity.restSeconds < 999)
				TimerActivity.restSeconds = TimerActivity.restSeconds + 1;
			activity.updateValues();
			break;

		case 2131493131:
			if (TimerActivity.prepareMinutes < 999)
				TimerActivity.prepareMinutes = TimerActivity.prepareMinutes + 1;
			activity.updateValues();
			break;

		case 2131493132:
			if (TimerActivity.prepareMinutes > 0)
				TimerActivity.prepareMinutes = TimerActivity.prepareMinutes - 1;
			activity.updateValues();
			break;

		case 2131493133:
			if (TimerActivity.prepareSeconds > 0)
				TimerActivity.prepareSeconds = TimerActivity.prepareSeconds - 1;
			activity.updateValues();
			break;

		case 2131493135:
			if (TimerActivity.prepareSeconds < 999)
				TimerActivity.prepareSeconds = TimerActivity.prepareSeconds + 1;
			activity.updateValues();
			break;

		case 2131493137:
			activity.onReset();
			break;

		case 2131493141:
			activity.startTimer();
			break;

		default:
			break;
		}
		// Runs after the switch even when no case matched.
		view.getAnimation().startNow();
		activity.updateDisplay();
	}
}
