/*
 * Shows the trainings that make up one extended training, with a counter of their total minutes;
 * rows can be inspected, shared and deleted. The list is read from Prefs in onCreate and written
 * back in onPause. ButtonClickListener and ButtonLongClickListener change the same trainings
 * field, and refreshList must follow every change so the adapter, the DynamicListView and the
 * counter match it. Results from request 0 either add a single training or replace the whole list,
 * and an OK result from REQUEST_TIMER opens a summary dialog.
 */
package sk.dorvaro.itimer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import sk.dorvaro.itimer.adapter.TrainingsAdapter;
import sk.dorvaro.itimer.helper.Alerts;
import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Training;
import sk.dorvaro.itimer.view.DynamicListView;

public class CustomTrainingActivityICS extends ListActivity implements DynamicListView.OnDeleteListener {
	
	/**
	 * Raw list of Training objects. loadExtended replaces this reference, so other code must read
	 * the field each time rather than keep a copy. It is package-private so the listeners can
	 * reach it.
	 */
	ArrayList trainings = new ArrayList();
	private DynamicListView listView;
	public static final int REQUEST_TIMER = 10;
	private String defaultTitle = "Extended training";
	private android.view.View.OnClickListener clickListener = new ButtonClickListener(this);
	private android.view.View.OnLongClickListener longClickListener = new ButtonLongClickListener(this);
	/**
	 * Result code from the load screen meaning the returned action holds a whole extended training
	 * rather than one training.
	 */
	public static final int RESULT_EXTENDED = -200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_training_dynamic);

		listView = (DynamicListView)findViewById(android.R.id.list);

		// Must run before onStart calls refreshList. refreshList also needs listView, which is
		// assigned on the line above.
		loadTrainings();
        
		registerForContextMenu(listView);
	}

	private void loadTrainings() {
		String s = Prefs.getTrainings(this);
		// An empty stored string means there is no saved list. Splitting it would still yield one
		// empty element to parse.
		if (!"".equals(s)) {
			String[] tr = s.split("~");
			for (String string : tr) {
				trainings.add(Training.parse(string));
			}
		}

	}
	
	private void applyTheme() {
		if (Prefs.getListDesign(this).contains("edd")) {
			if (Prefs.getListDesign(this).contains("_o")) {
				int color = getResources().getColor(R.color.number2);
				NewTimer.applyTextColors(findViewById(android.R.id.content), new int[]{R.id.counter}, color);
				
				Button b = (Button)findViewById(R.id.start);
				b.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_play_btn_white), null, null, null);
				
			} else {
				int color = getResources().getColor(R.color.number1);
				NewTimer.applyTextColors(findViewById(android.R.id.content), new int[]{R.id.counter}, color);
				
				Button b = (Button)findViewById(R.id.start);
				b.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_play_btn), null, null, null);
			}
		} else {
			setupDefaultViews();
		}
	}


	@Override
	protected void onStart() {
		super.onStart();

		// Order in onStart: listeners first, then list and counter, then theme colours, then the
		// title.
		setClickListeners();

		refreshList();

		applyTheme();

		setTitle(Constants.getTrainingName(this, true));

		if (trainings == null || trainings.size() == 0) {
			Toast.makeText(this, sk.dorvaro.itimer.R.string.list_empty, Toast.LENGTH_LONG).show();
		}

	}

	private void setClickListeners() {
		findViewById(R.id.btnLoad).setOnClickListener(clickListener);
		findViewById(R.id.start).setOnClickListener(clickListener);
		findViewById(R.id.btnReset).setOnClickListener(clickListener);
		findViewById(R.id.btnReset).setOnLongClickListener(longClickListener);
		findViewById(R.id.btnExportExtended).setOnClickListener(clickListener);
		findViewById(R.id.btnSaveExtended).setOnClickListener(clickListener);
	}

	/**
	 * Returns one string per Training, in list order. The start button sends these as timer
	 * extras, and onPause saves them.
	 */
	final String[] getTrainingStrings() {
		String[] s = new String[trainings.size()];

		for (int i = 0; i < trainings.size(); i++) {
			s[i] = ((Training)trainings.get(i)).toString();
		}

		return s;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:

			if (resultCode == RESULT_OK) {
				// it was arbitrary import
				Training t = Training.parse(data.getAction());
				// The returned intent's action carries the training text that Training.parse
				// reads.
				trainings.add(t);
				refreshList();
			} else
			if (resultCode == RESULT_EXTENDED) {
				// it was extended training
				loadExtended(Extended.parse(data.getAction()));
			}
			break;
		case REQUEST_TIMER:
			// Once the timer screen returns OK, the finish dialog shows one training summing all list
			// entries.
			if (resultCode == RESULT_OK) {
				// Uses the same "edd" check as ButtonClickListener, so the dialog style matches
				// the timer screen that just ran.
				if (Prefs.getListDesign(this).contains("edd")) {
					NewTimer.showTrainingDialog(this, buildSummaryTraining());
				} else {
					TimerActivity.showTrainingDialog(this, buildSummaryTraining());
				}
			}
			break;
		default:
			break;
		}
	}

	@TargetApi(11)
	final void refreshList() {
		// A new adapter is built on every call, so it never keeps the old list after loadExtended
		// swaps the field.
		TrainingsAdapter ia = new TrainingsAdapter(this, R.layout.training_list_item, trainings, R.layout.training_list_item);

		setListAdapter(ia);

		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setTrainings(trainings);
		
		
		// Example: entries of 12 and 8 total minutes give 20, which TimerActivity.formatTime
		// formats for the counter.
		int totalMin = 0;
		for (Training training : (ArrayList<Training>) trainings) {
			totalMin += training.totalMinutes(this);
		}
		((TextView)findViewById(R.id.counter)).setText(getString(R.string.text_total_time, TimerActivity.formatTime(totalMin, true)));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saves whenever the screen leaves the foreground, so edits survive the activity being
		// destroyed and are reloaded in onCreate.
		Prefs.saveTrainings(this, getTrainingStrings());
	}

	/**
	 * Adds up each field on its own, without carrying seconds into minutes. Two entries with 40
	 * and 30 in workSeconds give 70. The result is titled with defaultTitle and uses 1 for its
	 * third argument.
	 */
	private Training buildSummaryTraining() {
		int ws, wm, rs, rm, ps, pm;
		ws=wm=rs=rm=ps=pm=0;
		int r, w, sm, sh;
		r=w=sm=sh=0;
		for (Training t : (ArrayList<Training>) trainings) {
			sh +=t.startHour;
			sm += t.startMinute;
			w += t.workMinutes;
			wm += t.workSeconds;
			r += t.restMinutes;
			rm += t.restSeconds;
			ps += t.prepareMinutes;
			pm += t.prepareSeconds;
		}

		return new Training(0L, defaultTitle, 1, sh, sm, w, wm, r, rm, ps, pm, 0, 0);
	}


	private void setupDefaultViews() {
		TimerActivity.applyBackground(this, findViewById(R.id.layHeader));

		MenuActivity.applyButtonColors(this, (Button)findViewById(R.id.btnLoad));
		MenuActivity.applyButtonColors(this, (Button)findViewById(R.id.btnReset));
		MenuActivity.applyButtonColors(this, (Button)findViewById(R.id.btnExportExtended));
		MenuActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSaveExtended));
		MenuActivity.applyButtonColors(this, (Button)findViewById(R.id.start));
		
		TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.counter));
		getListView().setBackgroundColor(Prefs.getColorBackTop(this));
	}

	/**
	 * Builds "0;title;total;count;", then appends each training followed by a separator character,
	 * then drops the last character. Trainings A and B totalling 25 minutes under title T give
	 * "0;T;25;2;A<sep>B". An empty list drops the trailing ";" instead, giving "0;T;0;0".
	 */
	final String buildExportString() {
		StringBuilder sb = new StringBuilder();

		sb.append("0;");		
		sb.append(getTitle() + ";");
		int total = 0;
		for (Training t : (ArrayList<Training>) trainings) {
			total += t.totalMinutes(this);
		}
		sb.append(total + ";");
		sb.append(trainings.size() + ";");
		for (Training t : (ArrayList<Training>) trainings) {
			sb.append(t.toString());
			sb.append("\u02d9");
		}
		Log.d("itimer", sb.toString());

		return sb.substring(0, sb.length() - 1);
	}

	private void loadExtended(Extended ext) {
		// The old list is emptied before the reference is replaced by the parsed list, so any
		// other holder of the old list sees it empty.
		trainings.clear();
		setTitle(ext.getTitle());
		Constants.setTrainingName(this, ext.getTitle(), true);
		trainings = ext.getTrainingList();
		refreshList();
	}

	/*
	 * Methods for long-press context menu
	 */

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 3, 5 and 4 are matched in onContextItemSelected. The items show in the order
		// they are added here.
		menu.clear();
		menu.add(0,3,0, R.string.text_info);
		menu.add(0, 5, 0, R.string.text_share);
		menu.add(0, 4, 0, R.string.text_delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

		Training t;
		switch (item.getItemId()) {
		case 3:

			// The row position is the list index, also after the rows were dragged into a new order.
			t = (Training) trainings.get(info.position);
			Alerts.showTitledMessage(this, t.name, t.describe(this, 
					true), android.R.string.ok);		

			break;
		case 4:

			// position is an int, so remove(int) is chosen. A long argument would box and pick
			// remove(Object), which would remove nothing.
			trainings.remove(info.position);
			refreshList();
			break;
		case 5:
			t = (Training) trainings.get(info.position);
			t.share(this, R.string.share_training_text, R.string.share_training_subject);
			break;

		}

		return true;
	}

	@Override
	public void onTrainingDelete(Training training) {
		confirmDelete(training);
	}
	private void confirmDelete(final Training training) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		adb.setTitle(R.string.text_delete);
		adb.setMessage(R.string.sure_delete);
		adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();

				// remove(Object) drops the first entry equal to this training, found by equality
				// rather than by position.
				trainings.remove(training);
				refreshList();
			}
		})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		})
		.create()
		.show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Tapping a row shows the same info dialog as context item 3.
		Training training = (Training)trainings.get(position);
		Alerts.showTitledMessage(this, training.name, training.describe(this,
				true), android.R.string.ok);
	}

}
