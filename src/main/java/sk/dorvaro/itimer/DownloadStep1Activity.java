/*
 * Lets the user pick search filters (ranges for total, work and rest length, a sort order and a
 * title) and returns them to the caller as an encoded intent action. The list design from Prefs
 * picks the layout and colours. That choice is kept in the static isNewTimer, which onStart reads
 * to decide whether old-style colours are applied. Selections are restored from the
 * "skhalmiitimer" preferences when onStart calls loadSpinners and saved in onPause. When the
 * caller passes "training.extended", the work and rest filters are hidden and a shorter sort list
 * is used.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;

public class DownloadStep1Activity extends android.app.Activity {

	/**
	 * Static, so all instances share it. Only its vibrate pattern is set before each post.
	 */
	private static Notification notification = new Notification();
	/**
	 * Static, so it holds the value from the most recent onCreate of any instance.
	 */
	private static boolean isNewTimer;
	private Spinner totalMinSpinner, totalMaxSpinner, workMinSpinner, workMaxSpinner, restMinSpinner, restMaxSpinner;
	Spinner orderSpinner;
	/**
	 * Must be set before loadSpinners runs, since it decides which order array the sort spinner
	 * shows.
	 */
	private boolean fromTraining = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Window features must be requested before setContentView, so this comes first.
    	requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
    	
    	if (Prefs.getListDesign(this).contains("edd")) {
    		isNewTimer = true;
    		setContentView(R.layout.search_main);
    		if (Prefs.getListDesign(this).contains("_o")) {
    			int color = getResources().getColor(R.color.number2);
    			
    			TimerActivity.setTextViewColor(this, R.id.txtMinTotal, color);
    			TimerActivity.setTextViewColor(this, R.id.txtMaxTotal, color);

    			TimerActivity.setTextViewColor(this, R.id.txtMinWork, color);
    			TimerActivity.setTextViewColor(this, R.id.txtMaxWork, color);
    			TimerActivity.setTextViewColor(this, R.id.txtWork, color);

    			TimerActivity.setTextViewColor(this, R.id.txtMinRest, color);
    			TimerActivity.setTextViewColor(this, R.id.txtMaxRest, color);
    			
    			TimerActivity.setTextViewColor(this, R.id.txtSortBy, color);
    			
    			NewTimer.applyBackgroundResources(findViewById(android.R.id.content), new int[]{R.id.inputTitle}, R.drawable.new_bg_edit_text_nbg_on);
    		}
    	} else {
    		isNewTimer = false;
    		setContentView(R.layout.search);
    	}
    }
    
    private void loadSpinners() {

    	// One adapter serves all six range spinners, so they all offer the same choices.
    	final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
    			this, R.array.search_len_arrays, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    	final ArrayAdapter<CharSequence> adapterOrder = ArrayAdapter.createFromResource(
    			this, fromTraining?R.array.search_order_arrays_less: R.array.search_order_arrays,
    			android.R.layout.simple_spinner_item);
    	adapterOrder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	totalMinSpinner = (Spinner)findViewById(R.id.spinMinTotal);
    	totalMaxSpinner = (Spinner)findViewById(R.id.spinMaxTotal);
    	workMinSpinner = (Spinner)findViewById(R.id.spinMinWork);
    	workMaxSpinner = (Spinner)findViewById(R.id.spinMaxWork);
    	restMinSpinner = (Spinner)findViewById(R.id.spinMinRest);
    	restMaxSpinner = (Spinner)findViewById(R.id.spinMaxRest);
    	orderSpinner = (Spinner)findViewById(R.id.spinOrderBy);

    	totalMinSpinner.setAdapter(adapter);
    	totalMaxSpinner.setAdapter(adapter);
    	workMinSpinner.setAdapter(adapter);
    	workMaxSpinner.setAdapter(adapter);
    	restMinSpinner.setAdapter(adapter);
    	restMaxSpinner.setAdapter(adapter);
    	orderSpinner.setAdapter(adapterOrder);


    	SharedPreferences prefs = getSharedPreferences("skhalmiitimer", 0);

    	// Stored values are list positions, not lengths. Position 0 is used when nothing has been
    	// saved yet.
    	totalMinSpinner.setSelection(prefs.getInt("total_min", 0));
    	totalMaxSpinner.setSelection(prefs.getInt("total_max", 0));
    	workMinSpinner.setSelection(prefs.getInt("work_min", 0));
    	workMaxSpinner.setSelection(prefs.getInt("work_max", 0));
    	restMinSpinner.setSelection(prefs.getInt("rest_min", 0));
    	restMaxSpinner.setSelection(prefs.getInt("rest_max", 0));
    	orderSpinner.setSelection(prefs.getInt("order", 0));
    	((EditText)findViewById(R.id.inputTitle)).setText(prefs.getString("search.name", ""));
    	
    	// Keeps the soft keyboard hidden when the screen opens, even though the title field is
    	// there.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	
    	SharedPreferences.Editor prefs = getSharedPreferences("skhalmiitimer", 0).edit();

    	prefs.putInt("total_min", totalMinSpinner.getSelectedItemPosition());
    	prefs.putInt("total_max", totalMaxSpinner.getSelectedItemPosition());
    	prefs.putInt("work_min", workMinSpinner.getSelectedItemPosition());
    	prefs.putInt("work_max", workMaxSpinner.getSelectedItemPosition());
    	prefs.putInt("rest_min", restMinSpinner.getSelectedItemPosition());
    	prefs.putInt("rest_max", restMaxSpinner.getSelectedItemPosition());
    	prefs.putInt("order", orderSpinner.getSelectedItemPosition());
    	prefs.putString("search.name", ((EditText)findViewById(R.id.inputTitle)).getText().toString());
    	

    	// commit writes synchronously before onPause returns.
    	prefs.commit();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();

    	if (!isNewTimer) {
    		initViews();
    	} 
    	// onStart sets the listeners again each time it runs. Each call replaces the previous
    	// listener.
    	findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrateAndNotify();
				// The filter string becomes the intent's action. The sort position goes separately
				// in the "order_by" extra.
				final Intent i = new Intent(buildResultString());

				i.putExtra("order_by", orderSpinner.getSelectedItemPosition());

				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
    	
    	findViewById(R.id.btnDlgCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrateAndNotify();
				finish();
			}
		});
    	
    	// The hidden work and rest spinners still get adapters, and their positions still go into
    	// the result string.
    	if (getIntent() != null && getIntent().hasExtra("training.extended")) {
    		fromTraining = true;
    		findViewById(R.id.txtWork).setVisibility(View.GONE);
    		findViewById(R.id.txtMaxWork).setVisibility(View.GONE);
    		findViewById(R.id.spinMinWork).setVisibility(View.GONE);
    		findViewById(R.id.spinMaxWork).setVisibility(View.GONE);
    		findViewById(R.id.txtMinRest).setVisibility(View.GONE);
    		findViewById(R.id.txtMaxRest).setVisibility(View.GONE);
    		findViewById(R.id.spinMinRest).setVisibility(View.GONE);
    		findViewById(R.id.spinMaxRest).setVisibility(View.GONE);
    	}
    	// Runs after the fromTraining check so the matching order list is loaded.
    	loadSpinners();
    }

    /**
     * Joins the six range spinner positions and the title with a separator character; the sort
     * order is left out. Positions 1, 3, 0, 0, 2, 4 and title "run" give
     * "1<sep>3<sep>0<sep>0<sep>2<sep>4<sep>run". The numbers are indexes into
     * R.array.search_len_arrays, not minutes.
     */
    final String buildResultString() {
    	StringBuilder sb = new StringBuilder();

    	sb.append(totalMinSpinner.getSelectedItemPosition());
    	sb.append("\u02da");
    	sb.append(totalMaxSpinner.getSelectedItemPosition());
    	sb.append("\u02da");

    	sb.append(workMinSpinner.getSelectedItemPosition());
    	sb.append("\u02da");

    	sb.append(workMaxSpinner.getSelectedItemPosition());
    	sb.append("\u02da");

    	sb.append(restMinSpinner.getSelectedItemPosition());
    	sb.append("\u02da");

    	sb.append(restMaxSpinner.getSelectedItemPosition());
    	sb.append("\u02da");

    	sb.append(((EditText)findViewById(R.id.inputTitle)).getText().toString());
    	return sb.toString();
    }
    
    /**
     * Vibrates by posting the shared notification under the id R.string.app_name, so each post
     * replaces the previous one. Nothing happens when button vibration is off in Prefs.
     */
    final void vibrateAndNotify() {
    	if (Prefs.isButtonsVibrOn(this)) {
			notification.vibrate = Constants.vibrateShortPattern;
			((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).notify(R.string.app_name, notification);
		}
    }
    
    /**
     * Applies the old-design colours. onStart calls it only when isNewTimer is false.
     */
    private void initViews() {

    	TimerActivity.applyBackground(this, findViewById(R.id.layHeader));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnDownload));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnDlgCancel));
    	
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMinTotal));
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMaxTotal));

    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMinWork));
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMaxWork));
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtWork));

    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMinRest));
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtMaxRest));
    	
    	TimerActivity.applyTextViewColor(this, (TextView)findViewById(R.id.txtSortBy));
    }
}
