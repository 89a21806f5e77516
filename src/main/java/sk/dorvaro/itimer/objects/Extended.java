package sk.dorvaro.itimer.objects;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.itimer.R;
import sk.dorvaro.itimer.TimerActivity;

public class Extended {
	private final long date;
	private String title;
	private final String trainings;
	private final int duration;
	private final int repeats;
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	public int getDuration() {
		return duration;
	}

	public int getRepeats() {
		return repeats;
	}

	public Extended(long date, String title, int duration, int repeats, String trainings) {
		this.date = date;
		// Semicolons in the title become commas, so the title stays one field of the
		// semicolon-separated line.
		this.title = title.replaceAll(";", ",");
		this.trainings = trainings;
		this.duration = duration;
		this.repeats = repeats;
	}
	
	public long getDate() {
		return date;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getTrainings() {
		return trainings;
	}

	/**
	 * Expects five fields: date, title, duration, repeats, trainings, and fields past the fifth
	 * are ignored. Example: "1000;Legs;600;3;x" gives date 1000, duration 600 and repeats 3.
	 * "1000;Legs;600;3;" splits into only four parts because split drops trailing empty strings,
	 * so the index error is caught and the result is null.
	 */
	public static Extended parse(String data) {
		Extended ext = null;
		String[] parts = data.split(";");
		try {
			ext = new Extended(Long.parseLong(parts[0]), parts[1], 
						Integer.parseInt(parts[2]), 
						Integer.parseInt(parts[3]), 
						parts[4]);
		} catch (Exception e) {
			e.printStackTrace();
			ext = null;
		}
		return ext;
	}

	@Override
	public String toString() {
		// Semicolons in the title and trainings are turned into commas, so parse splits the line
		// back into exactly five fields.
		return "" + date 
				+ ";" + title.replaceAll(";", ",")
				+ ";" + duration
				+ ";" + repeats
				+ ";" + trainings.replaceAll(";", ",");
	}

	public String getDetails(Context context) {
		StringBuilder builder = new StringBuilder();
		// If a piece cannot be read by Training.parse, tr is null and the getName call throws
		// NullPointerException.
		String[] parts = trainings.split("\u02d9");
		for (String t : parts) {
			Training tr = Training.parse(t);
			builder.append(tr.getName()).append('\n');
			builder.append( tr.describe(context, true)).append('\n').append('\n');
		}
		return builder.toString();
	}

	public void share(Context context, int shareText, int subject) {
		// The subject resource is filled with the title and the duration formatted by
		// TimerActivity.formatTime.
		String subjectText = context.getString(subject, title, TimerActivity.formatTime(duration, false));
		String intro = context.getString(R.string.share_intro);
		String lets_go = context.getString(R.string.lets_go);
		// Only the trainings text has its spaces replaced by %20; the intro and subject keep
		// theirs.
		String trainingsText = formatTrainings(context, shareText).replaceAll(" ", "%20");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(0x00080000);
		intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
		intent.putExtra(Intent.EXTRA_TEXT, 
				intro + "\n\n"
				+ subjectText + "\n\n"
				+ lets_go + "\n"
				+ trainingsText);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
	}

	/**
	 * Fills the shareText resource once per training with its name, end time and encoded form,
	 * separating entries by a blank line.
	 */
	public String formatTrainings(Context context, int shareText) {
		StringBuilder builder = new StringBuilder();
		String[] parts = trainings.split("\u02d9");
		for (String t : parts) {
			Training tr = Training.parse(t);
			builder.append(
					context.getString(shareText, 
							tr.getName(),
							tr.getEndTime(context),
							tr.encode()
					)
			).append('\n').append('\n');
		}
		return builder.toString();
	}

	/**
	 * Trainings come back in stored order, and a piece that fails to parse is added as a null
	 * entry.
	 */
	public ArrayList getTrainingList() {
		ArrayList trainings = new ArrayList();
		String[] parts = this.trainings.split("\u02d9");
		for (String t : parts) {
			Training tr = Training.parse(t);
			trainings.add(tr);
		}
		return trainings;
	}


	/**
	 * Reads one record per line. Lines that fail to parse are skipped. Returns null if reading
	 * throws.
	 */
	public static List importAll(Context ctx, String importedData) {
		try {
			ArrayList arrList = new ArrayList();
			BufferedReader reader = new BufferedReader(new StringReader(importedData));
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				Extended extended = Extended.parse(line);
				if (extended != null) {
					arrList.add(extended);
				}
			}
			return arrList;
		} catch (Exception e) {
			Log.e(Training.class.getSimpleName(), "Error during import", e);
		}
		return null;
	}

}
