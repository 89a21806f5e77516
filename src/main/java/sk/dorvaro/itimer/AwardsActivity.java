/*
 * Lists stored awards for a date range and offers export, import and range selection. loadAwards
 * queries DB for the range, fills the list adapter and enables the export button only when the
 * list is non-empty. The selected range is kept in static fields, so a new instance reopens on the
 * same dates. Export writes every award, whatever the shown range, to a text file under external
 * storage. Import starts an external file picker, counts the imported awards on a worker thread,
 * and posts the count back through resultHandler, which then reloads the last 30 days.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import sk.dorvaro.itimer.adapter.AwardsAdapter;
import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.helper.Constants;

public class AwardsActivity extends ListActivity{
	/**
	 * Result of the last loadAwards call; styleViews reads its size, so it must be loaded before
	 * styleViews runs.
	 */
	private List awards;
	/**
	 * Static picker fields, kept across instances; startYear 0 means no range has been picked yet.
	 */
	protected static int startDay, startMonth, startYear, endDay, endMonth, endYear;
	/**
	 * Static millisecond bounds of the picked range; rangeStart 0 means no range was chosen, and
	 * onStart then loads the default window.
	 */
	static long rangeStart, rangeEnd;
	private static final int REQUEST_FILE = 0;
	/**
	 * One static Notification object is reused for every button vibration.
	 */
	private static Notification notification = new Notification();
	private static boolean themed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		if(Prefs.getListDesign(this).contains("edd")){
			themed = true;
			setContentView(R.layout.activity_awards);

			if(Prefs.getListDesign(this).contains("_o")){
				int color = this.getResources().getColor(R.color.background_white);

				TimerActivity.setTextViewColor(this, R.id.linearTopContent, color);
				TimerActivity.setTextViewColor(this, R.id.linearEdit, color);
			}
		}
		else{
			themed = false;
			setContentView(R.layout.activity_awards_dark);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		
		// Reloading on each start shows awards added elsewhere and keeps a range picked earlier.
		if(rangeStart != 0)
			loadAwards(rangeStart, rangeEnd);
		else
			loadAwards(-1, -1);
		
		findViewById(R.id.btnlistupload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				showExportDialog();
			}
		});

		findViewById(R.id.buttonDel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				showConfirmDialog();
			}
		});

		findViewById(R.id.btnSelectDate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				showDateRangeDialog();
			}
		});
	}
	
	/**
	 * Load awards for notes list.
	 * @param start Start date (time in millis() or -1 for the last 30 days).
	 * @param end End date (time in millis() or -1 for now).
	 */
	final void loadAwards(long start, long end){
		if(end == -1)
			end = System.currentTimeMillis();
		
		// The default window is 30 days before end: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms,
		// computed in long arithmetic.
		if(start == -1) 
			start = (end - 30L * 24 * 60 * 60 * 1000); // range for the last 30 days
			
		awards = DB.getAwards(this, start, end);

		setListAdapter(new AwardsAdapter(this, R.layout.notesrow, awards));
		
		// Exporting an empty list is blocked by disabling the button.
		if(awards.size() == 0)
			findViewById(R.id.btnlistupload).setEnabled(false);
		else
			findViewById(R.id.btnlistupload).setEnabled(true);
		
		// Only the dark layout needs runtime colouring, and it is applied again after each reload.
		if(!themed){
			styleViews();
		}
	}

	final void showExportDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		// The layout matches the light or dark choice made in onCreate.
		final View view = factory.inflate((themed) ? R.layout.dialog_request : R.layout.dialog_request_dark, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

		TextView txtSync = (TextView) view.findViewById(R.id.dTitle);
		txtSync.setText(getString(R.string.exportTitle, getString(R.string.app_name)));

		TextView txtSync2 = (TextView) view.findViewById(R.id.dLabel1);
		txtSync2.setText(getString(R.string.exportText, getString(R.string.app_name)));

		TextView nameTxt = (TextView) view.findViewById(R.id.dLabel3);
		nameTxt.setText(R.string.importFileName);

		EditText txtPass = ((EditText) view.findViewById(R.id.txt_password));
		// The password field is reused as a file-name field and is prefilled with a default name.
		txtPass.setText("myAwards");

		view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filename = ((EditText) view.findViewById(R.id.txt_password)).getText().toString();
				// An empty name keeps the dialog open and shows a hint; otherwise the ".ita"
				// extension is appended.
				if(!"".equals(filename)) {
					filename = filename + ".ita";
					// exportToFile returns the full path on success or null on an I/O error, and
					// the toast picks its text from that.
					filename = exportToFile(filename);

					Toast.makeText(AwardsActivity.this, filename == null ? getString(R.string.export_error) :
							getString(R.string.exportDone, filename), Toast.LENGTH_LONG).show();
					dialog.dismiss();
				}
				else {
					Toast.makeText(AwardsActivity.this, R.string.importEmpty, Toast.LENGTH_SHORT).show();
				}
			}
		});

		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		if(!themed){
			TimerActivity.applyBackground(this, view.findViewById(R.id.dialogcontainer));
			TimerActivity.applyDialogColors(this, view);
		}
		else{
			if(Prefs.getListDesign(this).contains("_o")){
				int color = this.getResources().getColor(R.color.background_white);
				NewTimer.applyTextColors(view, new int[]{R.id.dTitle, R.id.dLabel1}, color);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.txt_password}, R.drawable.bg_edittext_highlighted);
			}
		}

		dialog.show();
	}

	final String exportToFile(String filename){
		// Files go into an "itimer" folder under external storage; an error while creating it is
		// only printed, and the later write then reports the failure.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/itimer");
		try {
			if(!dir.exists())
				dir.mkdir();
		}
		catch (Exception e){
			e.printStackTrace();
		}

		File file = new File(dir, filename);
		FileOutputStream fOut;
		try {
			// If the file already exists, createNewFile leaves it alone, and the FileOutputStream
			// then overwrites its content.
			file.createNewFile();
			fOut = new FileOutputStream(file);
			BufferedOutputStream bOut = new BufferedOutputStream(fOut);
			String backup = buildAwardsText();
			// getBytes uses the platform default charset.
			bOut.write(backup.getBytes());
			bOut.flush();
			bOut.close();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A null return tells showExportDialog to show the error toast.
			return null;
		}

		return file.getAbsolutePath();
	}

	private String buildAwardsText() {
		String backup = "";

		// Both bounds are passed to DB as -1L directly, not through loadAwards' defaults, so the
		// export content depends on how DB treats -1 and not on the range on screen.
		List awards = DB.getAwards(this, -1L, -1L);
		Iterator iterator = awards.iterator();
		while (iterator.hasNext()){
			// Each award is written through its toString, one per line.
			backup += iterator.next() + "\n";
		}

		return backup;
	}

	final void showConfirmDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate((themed) ? R.layout.dialog_request_question : R.layout.dialog_request_question_dark, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

		TextView txtSync = (TextView) view.findViewById(R.id.dTitle);
		txtSync.setText(getString(R.string.deleteTitle, getString(R.string.app_name)));
		TextView txtSync2 = (TextView) view.findViewById(R.id.dLabel1);
		txtSync2.setText(getString(R.string.deleteDesc, getString(R.string.app_name)));

		// This dialog asks only for confirmation, so the label and text field reused from the
		// request layout are hidden.
		view.findViewById(R.id.dLabel3).setVisibility(View.GONE);
		view.findViewById(R.id.txt_password).setVisibility(View.GONE);

		view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens the app's file explorer with filter 3; its result is handled
				// under REQUEST_FILE in onActivityResult.
				Intent intent = new Intent("sk.dorvaro.itimer.intent.action.fileexplorer");
				intent.putExtra("filter", 3);
				startActivityForResult(intent, REQUEST_FILE);
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		if(!themed){
			TimerActivity.applyBackground(this, view.findViewById(R.id.dialogcontainer));
			TimerActivity.applyDialogColors(this, view);
		}
		else{
			if(Prefs.getListDesign(this).contains("_o")){
				int color = this.getResources().getColor(R.color.background_white);
				NewTimer.applyTextColors(view, new int[]{R.id.dTitle, R.id.dLabel1}, color);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.txt_password}, R.drawable.bg_edittext_highlighted);
			}
		}

		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns another result code and changes nothing.
		if(resultCode == Activity.RESULT_OK) {

			switch(requestCode) {
				case REQUEST_FILE: {
					setProgressBarIndeterminateVisibility(true);
					
					findViewById(R.id.importProgress).setVisibility(View.VISIBLE);
					// The import button stays disabled until resultHandler reports the count.
					findViewById(R.id.buttonDel).setEnabled(false);
					
					// The string passed on to the import is read from the returned intent's
					// action.
					final String action = data.getAction();

					// The import runs off the main thread, and its result is posted back through
					// resultHandler instead of touching views here.
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							int imported = Award.countImported(AwardsActivity.this, action);
							
							Message msg = Message.obtain();
							// arg1 3 marks an import result; arg2 carries the number of imported
							// awards.
							msg.arg1 = 3;
							msg.arg2 = imported;
							resultHandler.sendMessageDelayed(msg, 50);

						}
						
					});
					t.start();

				} break;
			}
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on that thread and may
	 * touch views.
	 */
	Handler resultHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			findViewById(R.id.importProgress).setVisibility(View.GONE);
			setProgressBarIndeterminateVisibility(false);
			
			switch(msg.arg1) {
				case 3: {
					findViewById(R.id.buttonDel).setEnabled(true);
					Toast.makeText(AwardsActivity.this, getString(R.string.importDoneCount, msg.arg2), Toast.LENGTH_SHORT).show();
					// After an import the list shows the last 30 days, not the picked range.
					loadAwards(-1L, -1L);
				} break;
			}
			
		}
		
	};

	final void showDateRangeDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate((themed) ? R.layout.dialog_datepicker : R.layout.dialog_datepicker_dark, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

		// Once a range has been picked, the pickers reopen at the previous dates.
		if(startYear != 0){
			((DatePicker) view.findViewById(R.id.from)).updateDate(startYear, startMonth, startDay);
			((DatePicker) view.findViewById(R.id.to)).updateDate(endYear, endMonth, endDay);
		}
		
		view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePicker dpStart = (DatePicker) view.findViewById(R.id.from);
				startDay = dpStart.getDayOfMonth();
				startMonth = dpStart.getMonth();
				startYear = dpStart.getYear();
				
				DatePicker dpEnd = (DatePicker) view.findViewById(R.id.to);
				endDay = dpEnd.getDayOfMonth();
				endMonth = dpEnd.getMonth();
				endYear = dpEnd.getYear();
				
				// DatePicker and GregorianCalendar both count months from zero; picking 5 to 7
				// March gives 5 March 00:00:00 through 7 March 23:59:59, local time.
				rangeStart = new GregorianCalendar(startYear, startMonth, startDay, 0, 0, 0).getTimeInMillis();
				rangeEnd = new GregorianCalendar(endYear, endMonth, endDay, 23, 59, 59).getTimeInMillis();

				loadAwards(rangeStart, rangeEnd);
				
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		if(!themed){
			TimerActivity.applyButtonColors(this, (Button) view.findViewById(R.id.btnOk));
			TimerActivity.applyButtonColors(this, (Button) view.findViewById(R.id.btnCancel));
			TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.label1));
			TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.label2));
			TimerActivity.applyBackground(this, view.findViewById(R.id.dialogcontainer));
		}
		else{
			if(Prefs.getListDesign(this).contains("_o")){
				int color = this.getResources().getColor(R.color.background_white);
				NewTimer.applyTextColors(view, new int[]{R.id.label1, R.id.label2}, color);
			}
		}

		dialog.show();
	}
	
	final void vibrate() {
		if(Prefs.isButtonsVibrOn(this)) {
			// The shared notification carries only the vibrate pattern; it is posted under the
			// R.string.itemIts id, so each tap reuses the same notification id.
			Notification notify = notification;
			notify.vibrate = Constants.vibrateShortPattern;

			NotificationManager nm = (NotificationManager) getSystemService
					(Context.NOTIFICATION_SERVICE);
			nm.notify(R.string.itemIts, notify);
		}
	}
	
	private void styleViews(){
		TimerActivity.applyBackground(this, findViewById(R.id.maincontainer));
		
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.buttonDel));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.btnSelectDate));

		// The upload button is styled as disabled when the list is empty, matching the state
		// loadAwards set.
		if(awards.size() != 0 )
			TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.btnlistupload));
		else{
			findViewById(R.id.btnlistupload).setBackgroundResource(R.drawable.border_main_dark_disabled);
			findViewById(R.id.btnlistupload).setEnabled(false);
		}
		// The list background uses the same top colour preference as the rest of the dark theme.
		this.getListView().setBackgroundColor(Prefs.getColorBackTop(this));
		TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.linearTopContent));
		TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.linearEdit));
	}
}
