package sk.dorvaro.itimer.objects;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.itimer.Prefs;
import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.TimerActivity;
import sk.dorvaro.itimer.database.DB;

public class Training {

	public long date;
	public String name;
	public int repeats;
	public int startHour;
	public int startMinute;
	public int workMinutes;
	public int workSeconds;
	public int restMinutes;
	public int restSeconds;
	public int prepareMinutes;
	public int prepareSeconds;
	/**
	 * These are added per further repeat: repeat 0 gets no step, repeat 2 gets twice the step.
	 */
	public int workStep;
	public int restStep;

	public Training(long date, String name, int repeats, int startHour, int startMinute, int workMin,
					int workSec, int restMin, int restSec, int prepMin, int prepSec, int workStep, int restStep) {
		super();
		this.date = date;
		this.name = name;
		this.repeats = repeats;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.workMinutes = workMin;
		this.workSeconds = workSec;
		this.restMinutes = restMin;
		this.restSeconds = restSec;
		this.prepareMinutes = prepMin;
		this.prepareSeconds = prepSec;
		this.workStep = workStep;
		this.restStep = restStep;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// The field order must match the indexes read in parse.
		return "" + date + "\u02da" 
				+ name + "\u02da" 
				+ repeats + "\u02da"
				+ startHour + "\u02da"
				+ startMinute + "\u02da"
				+ workMinutes + "\u02da"
				+ workSeconds + "\u02da"
				+ restMinutes + "\u02da"
				+ restSeconds + "\u02da"
				+ prepareMinutes + "\u02da"
				+ prepareSeconds + "\u02da"
				+ workStep + "\u02da"
				+ restStep;
	}

	public static Training parse(String data) {
		Training training = null;
		String[] parts = data.split("\u02da");
		try {
			training = new Training(Long.parseLong(parts[0]), parts[1], 
						Integer.parseInt(parts[2]), 
						Integer.parseInt(parts[3]), 
						Integer.parseInt(parts[4]), 
						Integer.parseInt(parts[5]),
						Integer.parseInt(parts[6]),
						Integer.parseInt(parts[7]),
						Integer.parseInt(parts[8]),
						Integer.parseInt(parts[9]),
						Integer.parseInt(parts[10]),
						Integer.parseInt(parts[11]),
						Integer.parseInt(parts[12])
						);
		} catch (Exception e) {
			e.printStackTrace();
			training = null;
		}
		return training;
	}

	public String describe(Context context, boolean clock) {
		// The start offset and preparation come first, then each repeat adds its work, its rest
		// and both steps times i. Example: 3 repeats, work 0:30, rest 0:10, both steps 5, no start
		// or prepare time. The repeats add 40, 50 and 60, a total of 150, shown as 02:30.
		int duration = startHour * 60 + startMinute + prepareMinutes * 60 + prepareSeconds;
		for (int i = 0; i < repeats; i++) {
			duration += workStep * i + workMinutes * 60 + workSeconds +
					restStep * i + restMinutes * 60 + restSeconds;
		}
		int dur_min = duration / 60;
		int dur_sec = duration % 60;
		// With clock false, each total stays as a plain number for the export string.
		String total_dur = clock ? TimerActivity.twoDigits(dur_min) + ":" + TimerActivity.twoDigits(dur_sec) : "" + duration;
		
		// Unlike getEndTime and totalMinutes, describe never takes off the last rest, whatever
		// Prefs says.
		duration = 0;
		for (int i = 0; i < repeats; i++) {
			duration += workStep * i + workMinutes * 60 + workSeconds;
		}
		dur_min = duration / 60;
		dur_sec = duration % 60;
		String total_work = clock ? TimerActivity.twoDigits(dur_min) + ":" + TimerActivity.twoDigits(dur_sec) : "" + duration;
		
		duration = 0;
		for (int i = 0; i < repeats; i++) {
			duration += restStep * i + restMinutes * 60 + restSeconds;
		}
		dur_min = duration / 60;
		dur_sec = duration % 60;
		String total_rest = clock ? TimerActivity.twoDigits(dur_min) + ":" + TimerActivity.twoDigits(dur_sec) : "" + duration;
		
		// context is used only on the clock path, so toExportString can pass null.
		if (clock) {
			return context.getString(R.string.training_descr, total_dur, total_work, total_rest, repeats);
		} else {
			return "\u02d9" 
					+ total_dur + "\u02d9" 
					+ total_work + "\u02d9" 
					+ total_rest + "\u02d9"
					+ repeats;
		}
	}

	/**
	 * Lines before the first line starting with '=' are plain trainings, and every line after it
	 * is an Extended record; the '=' line itself is skipped. Returns the number of records saved,
	 * or -1 if anything throws, and rows saved before the exception stay.
	 */
	public static int importFile(Context ctx, String infile) {
		int imported = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(infile));
			boolean extended = false;
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				// lines after a "=" separator hold extended trainings
				if (line.startsWith("=")) {
					extended = true;
					continue;
				}
				if (extended) {
					Extended ext = Extended.parse(line);
					// A record counts once when DB.saveExtended returns 1. Its trainings are then
					// saved too, but their results are not counted.
					if (DB.saveExtended(ctx, ext) == 1) {
						for (Object t : ext.getTrainingList()) {
							DB.saveTraining(ctx, (Training) t);
						}
						imported++;
					}
				} else {
					// A line that parse rejects is still passed on to DB.saveTraining, as null.
					Training tr = Training.parse(line);
					if (DB.saveTraining(ctx, tr) == 1) {
						imported++;
					}
				}
			}
			reader.close();
			return imported;
		} catch (Exception e) {
			Log.e(Training.class.getSimpleName(), "Error during import", e);
		}
		return -1;
	}

	public String toExportString() {
		return name + "\u02d9" + toString() + describe(null, false);
	}

	public static List parseAll(Context ctx, String importedData) {
		try {
			ArrayList arrList = new ArrayList();
			BufferedReader reader = new BufferedReader(new StringReader(importedData));
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				// A line that is no training, such as a blank line, is left out.
				Training training = Training.parse(line);
				if (training != null) {
					arrList.add(training);
				}
			}
			return arrList;
		} catch (Exception e) {
			Log.e(Training.class.getSimpleName(), "Error during import", e);
		}
		return null;
	}

	/**
	 * Uses the same sum as describe, but when the preference is set it takes off the final rest:
	 * (repeats-1)*restStep plus the fixed rest. With the describe example, 150 minus 20 gives 130,
	 * shown as 02:10.
	 */
	public String getEndTime(Context ctx) {
		int endTime = startHour * 60 + startMinute + prepareMinutes * 60 + prepareSeconds;
		for (int i = 0; i < repeats; i++) {
			endTime += workStep * i + workMinutes * 60 + workSeconds +
							restStep * i + restMinutes * 60 + restSeconds;
		}
		if (Prefs.isDisableLastRest(ctx)) {
			endTime -= ((repeats - 1) * restStep + restMinutes * 60 + restSeconds);
		}
		int endTime_min = endTime / 60;
		int endTime_sec = endTime % 60;
		return TimerActivity.twoDigits(endTime_min) + ":" + TimerActivity.twoDigits(endTime_sec);
	}

	/**
	 * Sums only work time over the repeats, and when the preference is set it takes off the last
	 * repeat's work. The result is multiplied by sets+1, so sets 0 gives one pass. Example: 3
	 * repeats, workStep 5, work 0:30, sets 1: 30+35+40 is 105, times 2 is 210.
	 */
	public static int totalTime(Context ctx, int workStep, int workMin, int workSec, int repeats, int sets) {
		int time = 0;
		for (int i = 0; i < repeats; i++) {
			time += i * workStep + workMin * 60 + workSec;
		}
		if (Prefs.isDisableLastRest(ctx)) {
			time -= ((repeats - 1) * workStep + workMin * 60 + workSec);
		}
		return time * (sets+1);
	}

	/**
	 * Gives the same work sum as totalTime without the preference check, so it needs no Context.
	 */
	public static int totalWork(int repeats, int workStep, int workMin, int workSec, int sets) {
		int time = 0;
		for (int i = 0; i < repeats; i++) {
			time += i * workStep + workMin * 60 + workSec;
		}
		return (sets+1) * time;
	}

	public static int totalDuration(Context ctx, int startHour, int startMinute, int prepareMinutes, 
			int prepareSeconds, int repeats, int workStep, int restStep, int workMin,
			int workSec, int restMin, int restSec, int sets) {
		// Works like totalMinutes but from separate values. The start and preparation time are
		// included before the sets+1 multiplication, so they are multiplied too.
		int duration = startHour * 60 + startMinute + prepareMinutes * 60 + prepareSeconds;
		for (int i = 0; i < repeats; i++) {
			duration = duration + i * workStep + workMin * 60 + workSec + i * restStep + restMin * 60 + restSec;
		}
		if (Prefs.isDisableLastRest(ctx)) {
			duration -= ((repeats - 1) * restStep + restMin * 60 + restSec);
		}
		return duration * (sets+1);
	}

	/**
	 * Returns the work total and the rest total as mm:ss, plus repeats as text. Start and
	 * preparation time are not counted, and the rest total drops the last rest when the preference
	 * is set.
	 */
	public String[] getTimeSummary(Context ctx) {
		int duration = 0;
		for (int i = 0; i < repeats; i++) {
			duration += workStep * i + workMinutes * 60 + workSeconds;
		}
		int dur_min = duration / 60;
		int dur_sec = duration % 60;
		String total_work = TimerActivity.twoDigits(dur_min) + ":" + TimerActivity.twoDigits(dur_sec);

		duration = 0;
		for (int i = 0; i < repeats; i++) {
			duration += restStep * i + restMinutes * 60 + restSeconds;
		}
		if (Prefs.isDisableLastRest(ctx)) {
			duration -= ((repeats - 1) * restStep + restMinutes * 60 + restSeconds);
		}
		dur_min = duration / 60;
		dur_sec = duration % 60;
		String total_rest = TimerActivity.twoDigits(dur_min) + ":" + TimerActivity.twoDigits(dur_sec);

		return new String[] { total_work, total_rest, "" + repeats };
	}

	/**
	 * Gives getEndTime's total as one unformatted number rather than as mm:ss.
	 */
	public int totalMinutes(Context ctx) {
		int endTime = startHour * 60 + startMinute + prepareMinutes * 60 + prepareSeconds;
		for (int i = 0; i < repeats; i++) {
			endTime += workStep * i + workMinutes * 60 + workSeconds +
					restStep * i + restMinutes * 60 + restSeconds;
		}
		if (Prefs.isDisableLastRest(ctx)) {
			endTime -= ((repeats - 1) * restStep + restMinutes * 60 + restSeconds);
		}
		return endTime;
	}

	/**
	 * Builds the semicolon form used in share text, without the date. Plus signs in the name first
	 * become spaces, then every space becomes a plus sign, so "Core + Abs" gives "Core+++Abs".
	 */
	public String encode() {
		return ";" + name.replaceAll("\\+", " ").replaceAll(" ", "+") +
				";" + repeats +
				";" + startHour +
				";" + startMinute +
				";" + workMinutes  +
				";" + workSeconds +
				";" + restMinutes +
				";" + restSeconds +
				";" + prepareMinutes +
				";" + prepareSeconds +
				";" + workStep  +
				";" + restStep;
	}

	public void share(Context context, int shareText, int subject) {
		// The subject and the training text both use getEndTime.
		String subjectText = context.getString(subject, name, getEndTime(context));
		String intro = context.getString(R.string.share_intro);
		String extra = "http://m.timer-app.example/hiit-interval-training-timer.html";
		String lets_go = context.getString(R.string.lets_go);
		// Spaces become %20 only in the training text, and a fixed web link is added after it in
		// the body.
		String trainingTxt = context.getString(shareText, name, getEndTime(context), encode()).replaceAll(" ", "%20");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(0x00080000);
		intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
		intent.putExtra(Intent.EXTRA_TEXT, 
				intro + "\n\n" 
				+ subjectText + "\n\n"
				+ lets_go + "\n"
				+ trainingTxt 
				+ "\n\n" + extra);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
	}
}
