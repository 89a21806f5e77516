/*
 * Lets the user save the training or extended training passed in the launching intent under a
 * typed name, and manage the stored items in a single-choice list. From there an item can be
 * uploaded to a server, deleted, described, shared or returned to the caller as the activity
 * result, and the stored trainings and extended trainings can be exported together to a text file
 * on external storage. The intent extra sets extendedMode on each start, and that flag decides
 * which DB list is loaded, which adapter shows it and which dialog each button or context item
 * opens. Dialogs are inflated by hand from one of two layout families chosen by the static
 * newStyle flag. Uploads run on a background thread that reports back only through the handler,
 * which restores the progress indicators and upload button on the UI thread.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.ByteArrayBuffer;

import sk.dorvaro.itimer.adapter.ExtendedAdapter;
import sk.dorvaro.itimer.adapter.TrainingsAdapter;
import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Alerts;
import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Training;

/**
 * The activity for managing saved training sessions and trainings. Also used
 * for performing Back-Ups of saved items. Displays a list of all items and on
 * a pop up context menu various options are shown to upload, delete, show
 * info about, select or share a saved item.
 * 
 */
public class SaveActivity extends ListActivity {

	/**
	 * Item ids for the long-press context menu, matched by value in onContextItemSelected.
	 */
	private static final int MENU_SAVE_PRESET = 0;
	private static final int MENU_UPLOAD_TRAINING = 1;
	private static final int MENU_DELETE_TRAINING = 2;
	private static final int MENU_INFO = 3;
	private static final int MENU_SELECT = 4;
	private static final int MENU_SHARE = 5;

	/**
	 * Static, so it holds the layout family picked by the most recent onCreate of any instance.
	 * True selects the save_new and new_* dialog layouts and skips updateStyles; false selects the
	 * older layouts, which are colored at run time.
	 */
	private static boolean newStyle = false;
	// notification with vibration pattern
	static Notification notification = new Notification();

	/** a list of training objects */
	List trainings;
	/** a list of extended training objects */
	List extendeds;
	/** a training that is currently in use */
	private Training currentTraining;
	/** an extended training that is currently in use */
	private Extended currentExtended;

	/**
	 * Name field whose text becomes the saved item's name; it is looked up in onStart, before the
	 * click handlers that read it can run.
	 */
	EditText nameInput;
	/**
	 * Loaded in onStart and attached to each clicked view before the click is handled.
	 */
	Animation clickAnimation;
	/**
	 * Row to check when the list is first built; it is restored from the "selected" key in
	 * onCreate and is 0 otherwise.
	 */
	private int selectedPosition;

	/**
	 * Handles various click events from the views of this activity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Attached before the switch and started after it through v.getAnimation(), which
			// returns this animation, so it plays whichever branch ran.
			v.setAnimation(clickAnimation);

			switch (v.getId()) {
			// "Save" button
			case R.id.save_use:
				// Both modes refuse an empty name with the same toast; the mode only picks which
				// object is saved.
				if (!extendedMode) { // simple training mode
					if ("".equals(nameInput.getText().toString())) {
						Toast.makeText(SaveActivity.this,
								R.string.invalid_name_error, Toast.LENGTH_SHORT)
								.show();
					} else {
						saveTraining();
					}
				} else { // extended training mode
					if ("".equals(nameInput.getText().toString())) {
						Toast.makeText(SaveActivity.this,
								R.string.invalid_name_error, Toast.LENGTH_SHORT)
								.show();
					} else {
						saveExtended();
					}
				}
				break;

			// button for saving all items to a file
			case R.id.save_as_preset:
				showSavePresetDialog();
				break;

			// "Upload Selected" button
			case R.id.save_upload:
				// Upload and delete act on the row currently checked in the single-choice list,
				// not on a long-pressed row.
				if (extendedMode)
					showUploadExtendedDialog(getListView()
							.getCheckedItemPosition());
				else
					showUploadTrainingDialog(getListView()
							.getCheckedItemPosition());
				break;

			// "Delete Selected" button
			case R.id.save_delete:
				if (extendedMode)
					showDeleteExtendedDialog(getListView()
							.getCheckedItemPosition());
				else
					showDeleteTrainingDialog(getListView()
							.getCheckedItemPosition());
				break;

			// "Info" button
			case R.id.info:
				showInfoDialog();
				break;
			}

			v.getAnimation().startNow();

			// Vibration works by posting a notification whose vibrate field is set to the short
			// pattern. Posting under the same app-name id each time replaces the previous
			// notification.
			if (Prefs.isButtonsVibrOn(SaveActivity.this)) {
				notification.vibrate = Constants.vibrateShortPattern;
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
						.notify(R.string.app_name, notification);
			}
		}

	};

	/**
	 * Handles messages sent by other threads in operation internally. The
	 * messages result in the display of events of background processes in UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 selects the outcome: 0 means the request threw, and 1 means the server
			// answered, with arg2 holding the string resource to show.
			switch (msg.arg1) {
			// sending training failed for some reason
			case 0:
				Toast.makeText(SaveActivity.this,
						R.string.connection_error2, Toast.LENGTH_LONG)
						.show();
				break;
			// got a response from server
			case 1:
				Toast.makeText(SaveActivity.this, msg.arg2,
						Toast.LENGTH_LONG).show();
				break;
			}
			// Runs for every message, whatever arg1 it carries, undoing what uploadTraining and
			// uploadExtended set before starting their thread.
			setProgressBarIndeterminateVisibility(false);
			findViewById(R.id.bottom_progress).setVisibility(View.GONE);
			findViewById(R.id.save_upload).setEnabled(true);
		}
	};

	/**
	 * Set in setupFromIntent from which extra the intent carries. Every list lookup and dialog
	 * choice depends on it, so trainings and extendeds must be read according to it.
	 */
	boolean extendedMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView, or the framework throws. It enables the
		// title-bar spinner that is toggled during uploads.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// A list-design preference containing "edd" selects the new layouts. One that also
		// contains "_o" additionally gets the alternate label color and the tiled input
		// background.
		if (Prefs.getListDesign(this).contains("edd")) {
			newStyle = true;
			// layout of the activity
			setContentView(R.layout.save_new);
			if (Prefs.getListDesign(this).contains("_o")) {
				TimerActivity.setTextViewColor(this, R.id.save_label, getResources().getColor(R.color.ot_lists));
				findViewById(R.id.training_name_input).setBackgroundResource(R.drawable.and_tiled);
			} 
		} else {
			newStyle = false;
			setContentView(R.layout.save);
		}

		// Keeps the soft keyboard hidden when the screen opens, even though the name field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Defaults to the first row; a saved state from a recreation restores the row that was
		// checked.
		selectedPosition = 0;
		if (savedInstanceState != null 
				&& savedInstanceState.containsKey("selected")) {
			selectedPosition = savedInstanceState.getInt("selected");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Views are looked up in onStart rather than onCreate, and setupFromIntent runs on every
		// start. Returning to the activity therefore reparses the intent, resets the name field
		// and rebuilds the list.
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click);

		nameInput = (EditText) findViewById(R.id.training_name_input);

		setupFromIntent();
	}

	/**
	 * Reads the item to save from the launching intent. The "training" extra wins when both extras
	 * are present. With neither extra, extendedMode keeps its current value and no current item is
	 * parsed. The list is then rebuilt and the button listeners are set again on each start.
	 */
	private void setupFromIntent() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("training")) {
			extendedMode = false;
			String trainingString = intent.getStringExtra("training");
			currentTraining = Training.parse(trainingString);
			nameInput.setText(currentTraining.name);
		} else
			if (intent != null && intent.hasExtra("training.extended")) {
			extendedMode = true;

			String trainingString = intent.getStringExtra("training.extended");
			currentExtended = Extended.parse(trainingString);

			((TextView) findViewById(R.id.save_label))
					.setText(R.string.extended_training_label);
			nameInput.setText(currentExtended.getTitle());
		}

		refreshList(selectedPosition);

		findViewById(R.id.save_use).setOnClickListener(clickListener);
		findViewById(R.id.save_upload).setOnClickListener(clickListener);
		findViewById(R.id.save_as_preset).setOnClickListener(clickListener);
		findViewById(R.id.save_delete).setOnClickListener(clickListener);

		findViewById(R.id.info).setOnClickListener(clickListener);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Tapping a row only copies its name into the name field, so the next Save uses that name;
		// the row's item itself is not touched.
		if (extendedMode) {
			((EditText)findViewById(R.id.training_name_input)).setText(((Extended)extendeds.get(position)).getTitle());
		} else {
			((EditText)findViewById(R.id.training_name_input)).setText(((Training)trainings.get(position)).name);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the checked row for onCreate to restore; this is ListView.INVALID_POSITION (-1)
		// when nothing is checked.
		outState.putInt("selected", getListView().getCheckedItemPosition());
	}

	/**
	 * Refreshes this activity's list of trainings by getting the newest data
	 * from DB.
	 * @param setSelected position of the item to mark as checked
	 * @see sk.dorvaro.itimer.database.DB#getAllTrainings(Context)
	 * @see sk.dorvaro.itimer.database.DB#getExtendedList(Context)
	 */
	private void refreshList(int setSelected) {
		// load trainings from the database
		if (extendedMode) {
			// Only the list for the current mode is loaded. The other is reset to empty, so the
			// size checks below and in updateStyles reflect just the active list.
			extendeds = DB.getExtendedList(this);
			trainings = new ArrayList();
		} else {
			trainings = DB.getAllTrainings(this);
			extendeds = new ArrayList();
		}

		if (!extendedMode) {
			setListAdapter(new TrainingsAdapter(this, R.layout.save_list_item,
					trainings, R.layout.save_list_item));
		} else {
			setListAdapter(new ExtendedAdapter(this, R.layout.save_list_item,
					extendeds, R.layout.save_list_item));
		}

		// Upload, delete and export are disabled when the active list is empty. Example: in
		// extended mode with no extended trainings stored, both sizes are 0 and all three buttons
		// are disabled.
		if (trainings.size() == 0 && extendeds.size() == 0) {
			findViewById(R.id.save_upload).setEnabled(false);
			findViewById(R.id.save_delete).setEnabled(false);
			findViewById(R.id.save_as_preset).setEnabled(false);
		} else {
			findViewById(R.id.save_upload).setEnabled(true);
			findViewById(R.id.save_delete).setEnabled(true);
			findViewById(R.id.save_as_preset).setEnabled(true);
		}

		ListView list = getListView();
		list.setItemsCanFocus(false);
		// Single-choice mode is what gives getCheckedItemPosition a value for the Upload and
		// Delete buttons. setSelected is checked only after the new adapter is in place.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(setSelected, true);

		// Registered on each refresh, so long presses on rows open the menu built in
		// onCreateContextMenu.
		registerForContextMenu(getListView());

		// Old-style layouts are recolored on every refresh, because a refresh can change whether
		// the buttons should look dimmed.
		if (!newStyle)
			updateStyles();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Cleared first, then the same five items are added in either mode; the handlers below
		// choose the per-mode action.
		menu.clear();
		menu.add(0, MENU_UPLOAD_TRAINING, 0, R.string.upload_training_button);
		menu.add(0, MENU_DELETE_TRAINING, 0, R.string.delete_training_button);
		menu.add(0, MENU_INFO, 0, R.string.info_button);
		menu.add(0, MENU_SELECT, 0, R.string.select_button);
		menu.add(0, MENU_SHARE, 0, R.string.share_button);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// For every item, the menu info's id is cast to int and used as the index into the active
		// list.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case MENU_SAVE_PRESET:
			showSavePresetDialog();
			break;
		case MENU_UPLOAD_TRAINING:
			if (extendedMode)
				showUploadExtendedDialog((int) info.id);
			else
				showUploadTrainingDialog((int) info.id);
			break;
		case MENU_DELETE_TRAINING:
			// Checks the long-pressed row first, so the single-choice selection matches the item
			// named in the delete dialog.
			getListView().setItemChecked((int)info.id, true);
			if (extendedMode)
				showDeleteExtendedDialog((int) info.id);
			else
				showDeleteTrainingDialog((int) info.id);
			break;
		case MENU_INFO:
			// Shows a titled alert with the item's own description: getDetails for an extended
			// training, describe(this, true) for a simple one.
			if (extendedMode) {
				Extended et = ((Extended) extendeds.get((int) info.id));
				Alerts.showTitledMessage(this, et.getTitle(),
						et.getDetails(this),
						android.R.string.ok);
			} else {
				Training t = (Training) trainings.get((int) info.id);
				Alerts.showTitledMessage(this, t.name,
						t.describe(this, true),
						android.R.string.ok);
			}
			break;
		case MENU_SELECT:
			// Ends the activity with the chosen item as its result.
			returnSelection((int)info.id);
			break;
		case MENU_SHARE:
			if (extendedMode)
				((Extended)extendeds.get((int)info.id)).share(this, R.string.share_training_template, R.string.share_training_title);
			else
				((Training)trainings.get((int)info.id)).share(this, R.string.share_training_template, R.string.share_training_title);
		}
		// Returns true for every item, so the menu event counts as handled.
		return true;
	}

	/**
	 * Shows the user a system modal dialog for "Save training preset" option.
	 * Takes name for file and writes all items in DB to it as one export string
	 * per line. File is always saved in /itimer directory on external storage.
	 * 
	 * @see #exportToFile(String)
	 */
	final void showSavePresetDialog() {
		// The dialog is built by inflating a layout rather than using AlertDialog buttons, so the
		// ok and negative views need their own listeners and dismiss calls.
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_save_dialog : R.layout.save_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(view).create();

		((TextView) view.findViewById(R.id.dialog_title)).setText(
			getString(R.string.select_for_save_message, getString(R.string.selectDesc)));
		((TextView) view.findViewById(R.id.dialog_message)).setText(getString(
			R.string.save_to_file_message, getString(R.string.selectDesc)));
		((TextView) view.findViewById(R.id.positive)).setText(R.string.save_button);
		((EditText) view.findViewById(R.id.filename_box)).setText("myPresets");

		(view.findViewById(R.id.ok)).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The typed base name; the field is prefilled with "myPresets".
					String name = ((EditText) view.findViewById(R.id.filename_box))
						.getText().toString();
					// An empty name leaves the dialog open and shows a toast; only a non-empty
					// name closes it.
					if (!"".equals(name)) {
						// Example: "myPresets" becomes "myPresets.iti" inside the itimer directory
						// on external storage.
						name = name + ".iti"; // name the file with default file extension
						// A null path means the write failed, so the toast shows the export error
						// instead of the path.
						String fullPath = exportToFile(name);
						Toast.makeText(SaveActivity.this,
								fullPath == null ? getString(R.string.export_error) :
								getString(R.string.exported_to_file_msg, fullPath),
								Toast.LENGTH_LONG).show();
						dialog.dismiss();
					} else {
						Toast.makeText(SaveActivity.this, R.string.invalid_name_error,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		(view.findViewById(R.id.negative)).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

		// Old layouts get their colors and background at run time. New layouts are recolored only
		// when the design preference also contains "_o"; the other dialogs follow the same split.
		if (!newStyle) {
			TimerActivity.applyDialogColors(SaveActivity.this, view);
			TimerActivity.applyBackground(SaveActivity.this,
					view.findViewById(R.id.dialog_layout));
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.dialog_title, R.id.dialog_message}, c);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.filename_box}, R.drawable.and_tiled);
			}
		}
		dialog.show();
	}

	/**
	 * Creates a file for saving DB contents in it. File is always saved in 
	 * /itimer directory on external storage. Writes contents of database
	 * as one export string per line.
	 * @param name the name of file in which to save the DB contents
	 * @return path to the new file
	 *         or null when it could not be written
	 * @see sk.dorvaro.itimer.objects.Training#toString()
	 * @see sk.dorvaro.itimer.objects.Extended#toString()
	 */
	private String exportToFile(String name) {
		File file = null;

		// The target directory is the external storage root plus "/itimer".
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/itimer");
		
		try {
			// A failure to create the directory is only logged; any resulting problem surfaces in
			// the file calls below.
			if (dir.exists() == false) dir.mkdir();
		} catch(Exception e) {e.printStackTrace();}

		file = new File(dir, name);

		try {
			// createNewFile returns false for a file that already exists. The stream below then
			// truncates it, so an earlier export with the same name is overwritten.
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream buf = new BufferedOutputStream(fos);

			String contents = buildExportText();

			// getBytes encodes the text built from the DB with the platform default charset.
			buf.write(contents.getBytes());
			buf.flush();
			buf.close();
			fos.close();
		} catch (IOException e) {
			// Any IOException from creating, writing or closing yields null, which the caller
			// turns into the export error toast.
			e.printStackTrace();
			return null;
		}

		return file.getAbsolutePath();
	}

	/**
	 * Builds the export text straight from the database, so both kinds are exported in either
	 * mode. Each training's string form takes one line, then comes a "=extended=" line, then one
	 * line per extended training. Example: two trainings and one extended training give four
	 * lines, with the marker third. With nothing stored, the text is just the marker line.
	 */
	private String buildExportText() {
		String contents = "";

		for (Iterator it = DB.getAllTrainings(SaveActivity.this).iterator(); it.hasNext();) {
			contents += it.next() + "\n";
		}

		contents += "=extended=\n";

		for (Iterator it = DB.getExtendedList(SaveActivity.this).iterator(); it.hasNext();) {
			contents += ((Extended)it.next()).toString() + "\n";
		}

		return contents;
	}

	/**
	 * Shows the user a system modal dialog for "Delete Selected" option. Allows
	 * the user to confirm or abort the deleting operation. After a confirmation
	 * deletes the training from DB.
	 * 
	 * @param selected
	 *            index of the training in the list of trainings
	 */
	final void showDeleteTrainingDialog(final int selected) {
		// Reuses the generic dialog layout with its file-name box hidden; the message names the
		// training at the given index.
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_dialog1 : R.layout.error_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(view).create();

		((TextView) view.findViewById(R.id.dialog_title)).setText(
			R.string.delete_dialog_title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(
			getString(R.string.delete_dialog_message,
			((Training) trainings.get(selected)).name));
		((TextView) view.findViewById(R.id.positive)).setText(
			R.string.delete_dialog_button);
		((EditText) view.findViewById(R.id.filename_box)).setVisibility(View.GONE);

		view.findViewById(R.id.ok).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Identifies the training to DB.deleteTraining by its date field. The list is
					// then rebuilt with the first row checked, since the deleted index may no
					// longer exist.
					DB.deleteTraining(SaveActivity.this,
							((Training)trainings.get(selected)).date);
					refreshList(0);
					dialog.dismiss();
				}
			});
		view.findViewById(R.id.negative).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel rebuilds the list with the same row checked, keeping the selection
					// set by the context menu.
					refreshList(selected);
					dialog.dismiss();
				}
			});

		if (!newStyle) {
			TimerActivity.applyDialogColors(SaveActivity.this, view);
			TimerActivity.applyBackground(SaveActivity.this,
					view.findViewById(R.id.dialog_layout));
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.dialog_title, R.id.dialog_message}, c);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.filename_box}, R.drawable.and_tiled);
			}
		}
		dialog.show();
	}

	/**
	 * Puts the selected training in an intent and returns it in activity
	 * result. Activity is finished after.
	 * 
	 * @param selected
	 *            index of the selected training in the list
	 */
	private void returnSelection(int selected) {
		// The serialized item travels as the result intent's action string. The result code tells
		// the caller which kind it is: -200 for an extended training, RESULT_OK (-1) for a simple
		// one. The name is also stored through Constants, with the flag true for extended.
		if (extendedMode) {
			Intent ret = new Intent(((Extended) extendeds.get(selected))
			.toString());
			setResult(-200, ret);
			Constants.setTrainingName(this, ((Extended)extendeds.get(selected)).getTitle(), true);
		} else {
			Intent ret = new Intent(((Training) trainings.get(selected))
			.toString());
			setResult(RESULT_OK, ret);
			Constants.setTrainingName(this, ((Training)trainings.get(selected)).name, false);
		}
		// Finishing delivers the result to the activity that started this one for a result.
		SaveActivity.this.finish();
	}

	/**
	 * Tries to send the selected Training to the server. First requires user's
	 * confirmation to continue.
	 * 
	 * @param selected
	 *            index of the selected training in the list
	 */
	final void showUploadTrainingDialog(int selected) {
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_dialog1 : R.layout.error_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(SaveActivity.this)
			.setView(view).create();
		// The training is fetched once when the dialog is built, so confirming uploads this object
		// even if the list has been rebuilt in between.
		final Training t = ((Training) trainings.get(selected));

		((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.upload_dialog_title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(
			getString(R.string.upload_dialog_message, t.name));
		((TextView) view.findViewById(R.id.positive)).setText(R.string.upload_dialog_button);
		((EditText) view.findViewById(R.id.filename_box)).setVisibility(View.GONE);

		view.findViewById(R.id.ok).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starts the upload and closes the dialog at once; progress is shown in the
					// activity, not in the dialog.
					uploadTraining(t);
					dialog.dismiss();
				}
			});

		view.findViewById(R.id.negative).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		if (!newStyle) {
			// styling and dynamic colorization
			TimerActivity.applyBackground(SaveActivity.this,
					view.findViewById(R.id.dialog_layout));
			TimerActivity.applyDialogColors(SaveActivity.this, view);
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.dialog_title, R.id.dialog_message}, c);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.filename_box}, R.drawable.and_tiled);
			}
		}
		dialog.show();
	}

	/**
	 * Tries to send the Training data to the server.
	 * @param t the Training object to be send
	 */
	private void uploadTraining(final Training t) {
		// network connection required
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network info means no connection: the user gets a toast and nothing is
		// started.
		if (info == null) {
			Toast.makeText(SaveActivity.this, getString(R.string.needs_connectivity_msg), Toast.LENGTH_LONG).show();
		} else {
			// The spinner, the bottom progress view and the disabled upload button mark an upload
			// in progress. Only the handler reverts them, so the catch and the normal end of the
			// thread below each post a message.
			setProgressBarIndeterminateVisibility(true);
			findViewById(R.id.bottom_progress).setVisibility(View.VISIBLE);
			findViewById(R.id.save_upload).setEnabled(false);

			// upload runs in a separate thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> data = new ArrayList<NameValuePair>(7);

					HttpClient httpClient = new DefaultHttpClient();
					HttpPost requesthttpost = new HttpPost("http://app.example/post-training.php");
					String result = null;

					// A socket read timeout of 40000 ms means 40 seconds of silence before the
					// read fails into the catch below. Form data and headers are sent as UTF-8.
					httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(40000));
					httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
					httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_ELEMENT_CHARSET, "UTF-8");
					// The single form field "training" carries the training's export string.
					data.add(new BasicNameValuePair("training", t.toExportString()));

					try {
						// Everything from encoding to reading the body sits inside one try, so any
						// failure, including a timeout, becomes an arg1 = 0 message.
						requesthttpost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
						HttpResponse response = httpClient.execute(requesthttpost);
						InputStream bis = response.getEntity().getContent();
						BufferedInputStream is = new BufferedInputStream(bis);
						int current;
						// Reads the response body one byte at a time until end of stream; the
						// buffer starts at 5000 bytes and grows as bytes are appended.
						ByteArrayBuffer baf = new ByteArrayBuffer(5000);
						while (true) {
							int read = -1;
							current = is.read();
							read = current;
							if (read == -1) {
								break;
							}
							baf.append((byte) current);
						}
						is.close();
						httpClient.getConnectionManager().shutdown();
						// Decoded with the platform default charset; the whole reply string is
						// compared below.
						result = new String(baf.toByteArray());
					} catch (Exception e) {
						// catching any possible exceptions
						Message m = Message.obtain();
						// Posted with a 50 ms delay to the handler. The handler runs on the UI
						// thread that created it, so the toast and view changes happen there.
						m.arg1 = 0;
						handler.sendMessageDelayed(m, 50);
						return;
					}

					Message m = Message.obtain();
					// An empty body shows connection_error, exactly "-1" shows post_unsuccessful,
					// and any other reply, for example "1", shows post_successful.
					if ("".equals(result)) {
					    m.arg1 = 1;
						m.arg2 = R.string.connection_error;
					} else if ("-1".equals(result)) {
						m.arg1 = 1;
						m.arg2 = R.string.post_unsuccessful;
					} else {
						m.arg1 = 1;
						m.arg2 = R.string.post_successful;
					}
					handler.sendMessageDelayed(m, 50);   
				}
			}).start();
		}
	}

	/**
	 * Shows the user a system modal dialog with Info about this Activity.
	 */
	final void showInfoDialog() {
		// The info dialog has only an ok button. Old layouts style six titles and the button
		// through styleDialogViews; new ones recolor two titles when the design contains "_o".
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_dialog2 : R.layout.save_info_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(SaveActivity.this)
				.setView(view).create();

		view.findViewById(R.id.ok).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		if (!newStyle) {
			styleDialogViews(view);
			TimerActivity.applyBackground(SaveActivity.this,
					view.findViewById(R.id.dialog_layout));
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.title2, R.id.title1}, c);
			}
		}
		dialog.show();
	}

	/**
	 * Applies the configured colors and button styles to this activity's views.
	 */
	private void updateStyles() {
		// Called from refreshList for old layouts only. The bottom bar gets the configured
		// background before the buttons are styled.
		TimerActivity.applyBackground(SaveActivity.this, findViewById(R.id.bottom));
		// With an empty active list, the three buttons get the dim drawable so they also look
		// inactive, and are disabled as refreshList already did. Otherwise they get the configured
		// button colors.
		if (trainings.size() == 0 && extendeds.size() == 0) {
			findViewById(R.id.save_upload).setBackgroundResource(R.drawable.dim_button);
			findViewById(R.id.save_delete).setBackgroundResource(R.drawable.dim_button);
			findViewById(R.id.save_as_preset).setBackgroundResource(R.drawable.dim_button);
			findViewById(R.id.save_upload).setEnabled(false);
			findViewById(R.id.save_delete).setEnabled(false);
			findViewById(R.id.save_as_preset).setEnabled(false);
		} else {
			TimerActivity.applyButtonColors(SaveActivity.this, (Button) findViewById(R.id.save_as_preset));
			TimerActivity.applyButtonColors(SaveActivity.this, (Button) findViewById(R.id.save_upload));
			TimerActivity.applyButtonColors(SaveActivity.this, (Button) findViewById(R.id.save_delete));
		}
		// The list background and the text of the label and name field follow the color
		// preferences.
		getListView().setBackgroundColor(Prefs.getColorBackTop(this));
		TimerActivity.applyTextViewColor(SaveActivity.this, (TextView) findViewById(R.id.save_label));
		TimerActivity.applyTextViewColor(SaveActivity.this, (TextView) findViewById(R.id.training_name_input));
	}

	/**
	 * Styles the texts and the button of the info dialog.
	 */
	private void styleDialogViews(View view) {
		// Each of the six title views and the ok button in the info dialog gets the configured
		// colors; all must exist in the old info layout.
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title1));
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title2));
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title3));
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title4));
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title5));
		TimerActivity.applyTextViewColor(this, (TextView) view.findViewById(R.id.title6));
		TimerActivity.applyButtonColors(SaveActivity.this, (Button) view.findViewById(R.id.ok));
	}

	/**
	 * Saves currentTraining to DB.
	 */
	final void saveTraining() {
		// Precondition: currentTraining was parsed from the intent, and the click listener has
		// already checked that the name is not empty. The typed text replaces the training's name
		// before saving.
		currentTraining.name = nameInput.getText().toString();
		nameInput.setText("");
		// A return of 2 from DB.saveTraining shows the training_exists toast; the name is still
		// recorded and the list still refreshed.
		if (DB.saveTraining(this, currentTraining) == 2) {
			Toast.makeText(this, R.string.training_exists, Toast.LENGTH_SHORT).show();
		}
		Constants.setTrainingName(this, currentTraining.name, false);
		// Rebuilds the list so the new entry shows, with the first row checked.
		refreshList(0);
	}

	/**
	 * Saves currentExtended to DB.
	 */
	final void saveExtended() {
		// Guards the case where no extended training was parsed, showing a toast instead of
		// saving.
		if (currentExtended == null) { // just in case, shouldn't happen
			Toast.makeText(this, R.string.extended_null, Toast.LENGTH_LONG).show();
		} else {

			currentExtended.setTitle(nameInput.getText().toString());
			nameInput.setText("");
			// Same return-code handling as saveTraining: 2 shows training_exists, and the name is
			// then recorded with the extended flag set to true.
			if (DB.saveExtended(this, currentExtended) == 2) {
				Toast.makeText(this, R.string.training_exists, Toast.LENGTH_SHORT).show();
			}
			Constants.setTrainingName(this, currentExtended.getTitle(), true);
			refreshList(0);
		}
	}

	/**
	 * Shows the user a system modal dialog for "Delete Selected" option. Allows
	 * the user to confirm or abort the deleting operation. After a confirmation
	 * deletes the extended training from DB.
	 * 
	 * @param selected
	 *            index of the extended training in the list of extendeds
	 */
	final void showDeleteExtendedDialog(final int selected) {
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_dialog1 : R.layout.error_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(view).create();

		((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.delete_dialog_title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(
			getString(R.string.delete_dialog_message,
			((Extended) extendeds.get(selected)).getTitle()));
		((TextView) view.findViewById(R.id.positive)).setText(R.string.delete_dialog_button);
		((EditText) view.findViewById(R.id.filename_box)).setVisibility(View.GONE);
		
		view.findViewById(R.id.ok).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Deletes by the extended training's date, then rebuilds the list with row 0
					// checked; cancel keeps the current row.
					DB.deleteExtended(SaveActivity.this,
						((Extended)extendeds.get(selected)).getDate());
					refreshList(0);
					dialog.dismiss();
				}
			});
		view.findViewById(R.id.negative).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshList(selected);
					dialog.dismiss();
				}
			});
		
		if (!newStyle) {
		  TimerActivity.applyDialogColors(SaveActivity.this, view);
		  TimerActivity.applyBackground(SaveActivity.this, 
		  view.findViewById(R.id.dialog_layout));
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.dialog_title, R.id.dialog_message}, c);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.filename_box}, R.drawable.and_tiled);
			}
		}
		dialog.show();
	}

	/**
	 * Tries to send the selected Extended to the server. First requires user's
	 * confirmation to continue.
	 * 
	 * @param selected
	 *            index of the selected extended training in the list
	 */
	final void showUploadExtendedDialog(int selected) {
		final View view = LayoutInflater.from(SaveActivity.this).inflate(
			(newStyle) ? R.layout.new_dialog1 : R.layout.error_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(SaveActivity.this)
				.setView(view).create();
		// Captured when the dialog is built, as in showUploadTrainingDialog.
		final Extended t = ((Extended) extendeds.get(selected));

		((TextView) view.findViewById(R.id.dialog_title)).setText(
			R.string.upload_dialog_title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(
			getString(R.string.upload_dialog_message, t.getTitle()));
		((TextView) view.findViewById(R.id.positive)).setText(
			R.string.upload_dialog_button);
		((EditText) view.findViewById(R.id.filename_box)).setVisibility(View.GONE);

		view.findViewById(R.id.ok).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					uploadExtended(t);
					dialog.dismiss();
				}
			});

		view.findViewById(R.id.negative).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		if (!newStyle) {
			// styling and dynamic colorization
			TimerActivity.applyBackground(SaveActivity.this,
					view.findViewById(R.id.dialog_layout));
			TimerActivity.applyDialogColors(SaveActivity.this, view);
		} else {
			if (Prefs.getListDesign(this).contains("_o")) {
				int c = getResources().getColor(R.color.ot_lists);
				NewTimer.applyTextColors(view, new int[]{R.id.dialog_title, R.id.dialog_message}, c);
				NewTimer.applyBackgroundResources(view, new int[]{R.id.filename_box}, R.drawable.and_tiled);
			}
		}
		dialog.show();
	}

	/**
	 * Tries to send the Extended data to the server.
	 * @param t the Extended object to be send
	 */
	private void uploadExtended(final Extended t) {
		// network connection required
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Same flow as uploadTraining; only the endpoint and the payload differ.
		if (info == null) {
			Toast.makeText(SaveActivity.this, getString(R.string.needs_connectivity_msg), Toast.LENGTH_LONG).show();
		} else {
			setProgressBarIndeterminateVisibility(true);
			findViewById(R.id.bottom_progress).setVisibility(View.VISIBLE);
			findViewById(R.id.save_upload).setEnabled(false);

			// upload runs in a separate thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> data = new ArrayList<NameValuePair>(7);

					HttpClient httpClient = new DefaultHttpClient();
					HttpPost requesthttpost = new HttpPost("http://app.example/post-extended.php");
					String result = null;

					httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(40000));
					httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
					httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_ELEMENT_CHARSET, "UTF-8");
					// Posts the extended training's toString form in the same "training" field,
					// whereas uploadTraining sends toExportString.
					data.add(new BasicNameValuePair("training", t.toString()));

					try {
						requesthttpost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
						HttpResponse response = httpClient.execute(requesthttpost);
						InputStream bis = response.getEntity().getContent();
						BufferedInputStream is = new BufferedInputStream(bis);
						int current;
						ByteArrayBuffer baf = new ByteArrayBuffer(5000);
						while (true) {
							int read = -1;
							current = is.read();
							read = current;
							if (read == -1) {
								break;
							}
							baf.append((byte) current);
						}
						is.close();
						httpClient.getConnectionManager().shutdown();
						result = new String(baf.toByteArray());
					} catch (Exception e) {
						// catching any possible exceptions
						Message m = Message.obtain();
						m.arg1 = 0;
						handler.sendMessageDelayed(m, 50);
						return;
					}

					Message m = Message.obtain();
					// The reply is handled as in uploadTraining: empty, exactly "-1", or anything
					// else.
					if ("".equals(result)) {
					    m.arg1 = 1;
						m.arg2 = R.string.connection_error;
					} else if ("-1".equals(result)) {
						m.arg1 = 1;
						m.arg2 = R.string.post_unsuccessful;
					} else {
						m.arg1 = 1;
						m.arg2 = R.string.post_successful;
					}
					handler.sendMessageDelayed(m, 50);   
				}
			}).start();
		}
	}

}
