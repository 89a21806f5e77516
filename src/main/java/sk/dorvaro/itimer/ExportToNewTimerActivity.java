/*
 * Packs the stats, awards, trainings and extended trainings stored in DB into result extras, then
 * finishes at once with RESULT_OK. Only a loading layout is shown meanwhile. Each list becomes its
 * items' toString values, each followed by a separator character, or by a newline for extended
 * trainings. An empty list adds no extra, while "constant" is always set to 90000.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;

public class ExportToNewTimerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_relative);

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		Intent i = new Intent();
		i.putExtra("constant", 90000);
		
		List<Stat> stats = DB.getStats(this, -1L, -1L);
		StringBuffer sb = new StringBuffer();
		
		for (Stat s : stats) {
			sb.append(s.toString());
			sb.append("\u02d9");
		}
		// A trailing separator is kept after the last item; it is not trimmed.
		if (sb.length() > 0) {
			i.putExtra("stats", sb.toString());
		}
				
		List<Award> awards = DB.getAwards(this, -1L, -1L);
		sb = new StringBuffer();
		for (Award a : awards) {
			sb.append(a.toString());
			sb.append("\u02d9");
		}
		if (sb.length() > 0) {
			i.putExtra("awards", sb.toString());
		}

		List<Training> trainings = DB.getAllTrainings(this);
		sb = new StringBuffer();
		for (Training t : trainings) {
			sb.append(t.toString());
			sb.append("\u02d9");
		}
		if (sb.length() > 0) {
			i.putExtra("trainings", sb.toString());
		}
		
		List<Extended> extendeds = DB.getExtendedList(this);
		sb = new StringBuffer();
		for (Extended e : extendeds) {
			sb.append(e.toString()).append('\n');
		}
		if (sb.length() > 0) {
			i.putExtra("extendeds", sb.toString());
		}
		
		
		setResult(Activity.RESULT_OK, i);
		// Finishing in onStart delivers the result as soon as the screen first starts.
		finish();
	}
	
	
}
