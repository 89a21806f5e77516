/*
 * Shows the locally saved trainings, or the extended items when the launching intent carries the
 * "training.extended" extra, and lets the user start, describe, share or delete one, import more
 * from a file, or download more over HTTP. On every onStart, setupViews fills the list from DB
 * through loadTrainings or loadExtendeds. Results from the file explorer and download activities
 * arrive in onActivityResult, which starts a worker thread. That thread posts a Message with a
 * code in arg1 to handler, which reloads the list on the UI thread. The trainings and extendeds
 * lists, the dataLoaded flag and the static selectedPosition are shared by all these paths.
 * Starting an item finishes the activity with a result intent whose action is the item's toString.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;

import sk.dorvaro.itimer.adapter.ExtendedAdapter;
import sk.dorvaro.itimer.adapter.TrainingsAdapter;
import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Alerts;
import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Training;

public class LoadActivity extends ListActivity {

    /**
     * Message codes travel in arg1, not in what. handler switches on arg1, and whatever the code,
     * it always ends by hiding both progress indicators.
     */
    public static final int MSG_IMPORTED = 3;

    public static final int MSG_DELETED = 4;

    public static final int MSG_SHARED = 5;

    private static final int MSG_FAILED = 0;

    private static final int MSG_PENDING = 1;

    private static final int MSG_LOADED = 2;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the file import
     * result from the download result by these values.
     */
    private static final int REQUEST_FILE = 0;

    private static final int REQUEST_DOWNLOAD = 1;

    /**
     * Row that is checked after each reload. It is static, so it is shared by every instance. It
     * is written to the saved state under "selected" and read back in onCreate.
     */
    static int selectedPosition;

    /**
     * Reused for every button-click vibration; its vibrate pattern is set just before each notify.
     */
    static Notification notification = new Notification();

    /**
     * True when the list design preference contains "edd". It picks the "_e" and d_info or d_wifi
     * layouts, and it skips the colour theming done by updateButtons.
     */
    private static boolean newStyle = false;

    /**
     * Rows shown in normal mode, indexed by list position. They come either from
     * DB.getAllTrainings or from a downloaded list stored by the worker thread.
     */
    List trainings;

    Animation animation;

    /**
     * True while the shown list came from a download rather than from DB. Starting an item then
     * saves it to DB first, so the chosen item exists locally.
     */
    boolean dataLoaded;

    /**
     * Rows shown in extended mode, filled the same way as trainings. loadTrainings sets this to an
     * empty list when it is null, so updateButtons can read both sizes.
     */
    List extendeds;

    private Extended selectedExtended;

    /**
     * Created as a field of the activity, so it is bound to the UI thread's looper; worker threads
     * only post here and never touch views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case MSG_LOADED:
                    Toast.makeText(LoadActivity.this, R.string.load_data_loaded, Toast.LENGTH_LONG).show();
                    dataLoaded = true;
                    // Passing the list the worker stored in the field shows the downloaded items
                    // rather than re-reading DB.
                    if (extendedMode) {
                        loadExtendeds(selectedPosition, extendeds);
                    } else {
                        loadTrainings(selectedPosition, trainings);
                    }
                    // Re-enables the button that downloadItems disabled while the request ran; the
                    // MSG_FAILED branch does the same.
                    findViewById(R.id.load_download_additional_btn).setEnabled(true);
                    break;

                case MSG_FAILED:
                    Toast.makeText(LoadActivity.this, R.string.load_error, Toast.LENGTH_LONG).show();
                    findViewById(R.id.load_download_additional_btn).setEnabled(true);
                    break;

                case MSG_IMPORTED:
                    // arg2 holds the count returned by Training.importFile.
                    Toast.makeText(LoadActivity.this, getString(R.string.load_data_imported, msg.arg2), Toast.LENGTH_SHORT).show();
                    if (extendedMode) {
                        // A null list makes the load method re-read DB, so newly imported items
                        // appear.
                        loadExtendeds(selectedPosition, null);
                    } else {
                        loadTrainings(selectedPosition, null);
                    }
                    // Re-enables the import button disabled in onActivityResult before the import
                    // thread started.
                    findViewById(R.id.load_import_btn).setEnabled(true);
                    break;
            }

            setProgressBarIndeterminateVisibility(false);
            findViewById(R.id.pb2).setVisibility(View.GONE);
        }
    };

    boolean extendedMode = false;

    /**
     * Shared by the five buttons wired up in setupViews. Every click plays the click animation
     * and, if the preference is on, vibrates.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.setAnimation(animation);
            switch (v.getId()) {
                case R.id.load_download_additional_btn: {
                    // The download activity is reached by this intent action; its answer comes
                    // back under REQUEST_DOWNLOAD. In extended mode the extra is forwarded so that
                    // activity knows which kind to offer.
                    Intent intent = new Intent("sk.dorvaro.itimer.intent.action.download1");
                    if (extendedMode) {
                        intent.putExtra("training.extended", true);
                    }
                    startActivityForResult(intent, REQUEST_DOWNLOAD);
                    break;
                }
                case R.id.load_start_btn:
                    // A downloaded item is saved before finishing; an item read from DB needs no
                    // save.
                    if (dataLoaded) {
                        if (extendedMode) {
                            DB.saveExtended(LoadActivity.this, (Extended) extendeds.get(getListView().getCheckedItemPosition()));
                        } else {
                            DB.saveTraining(LoadActivity.this, (Training) trainings.get(getListView().getCheckedItemPosition()));
                        }
                    }
                    // The checked position is reliable because the load methods set
                    // CHOICE_MODE_SINGLE and check a row.
                    finishWithItem(getListView().getCheckedItemPosition());
                    break;
                case R.id.load_send_btn:
                    if (extendedMode) {
                        ((Extended) extendeds.get(getListView().getCheckedItemPosition())).share(LoadActivity.this, R.string.please_wait, R.string.send_training);
                    } else {
                        ((Training) trainings.get(getListView().getCheckedItemPosition())).share(LoadActivity.this, R.string.please_wait, R.string.send_training);
                    }
                    break;
                case R.id.load_import_btn:
                    showImportDialog();
                    break;
                case R.id.load_remote_help_btn:
                    showInfoDialog();
                    break;
            }
            // setAnimation only attaches the animation; startNow makes it play at once.
            v.getAnimation().startNow();
            // The notification always uses the same id, R.string.app_name, so each notify replaces
            // the previous one rather than stacking.
            if (Prefs.isButtonsVibrOn(LoadActivity.this)) {
                notification.vibrate = Constants.vibrateShortPattern;
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(R.string.app_name, notification);
            }
        }
    };

    /**
     * Set to true by any activity result and never cleared. Once true, onStart no longer shows the
     * "no data" toast.
     */
    private boolean resultReceived = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // The layout is chosen by substring: any design containing "edd" gets the new layout, and
        // a design also containing "_o" gets the orange header and name-field background.
        if (Prefs.getListDesign(this).contains("edd")) {
            newStyle = true;
            setContentView(R.layout.load_content_e);

            if (Prefs.getListDesign(this).contains("_o")) {
                TimerActivity.setTextViewColor(this, R.id.content_header, getResources().getColor(R.color.content_header_o));
                findViewById(R.id.load_list_name).setBackgroundResource(R.drawable.bg_layer_list_selector);
            }
        } else {
            newStyle = false;
            setContentView(R.layout.load_content);
        }

        // The keyboard stays hidden on entry even though load_list_name is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Defaults to the first row, unless a saved state holds a position.
        selectedPosition = 0;
        if (savedInstanceState != null && savedInstanceState.containsKey("selected")) {
            selectedPosition = savedInstanceState.getInt("selected");
        }

        // A fresh activity starts with DB data only.
        dataLoaded = false;

        ((Button) findViewById(R.id.load_send_btn)).setText(R.string.load_send_note);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loaded on each start; clickListener attaches this instance to the tapped view.
        animation = AnimationUtils.loadAnimation(this, R.anim.button_click);

        // The list is re-read from DB on every onStart, so coming back from any child activity
        // shows the stored items.
        setupViews();

        // For example, on first use with an empty DB and no activity result yet, the user is told
        // there is no data.
        if (extendedMode) {
            if (extendeds == null || extendeds.size() == 0) {
                if (!resultReceived) {
                    Toast.makeText(LoadActivity.this, R.string.load_data_no_data, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (trainings == null || trainings.size() == 0) {
                if (!resultReceived) {
                    Toast.makeText(LoadActivity.this, R.string.load_data_no_data, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Extended mode is chosen by the mere presence of the "training.extended" extra; its value is
     * not read. No code here sets extendedMode back to false.
     */
    private void setupViews() {
        Intent i = getIntent();
        if (i != null && i.hasExtra("training.extended")) {
            extendedMode = true;
            ((TextView) findViewById(R.id.content_header)).setText(R.string.text_e_list);
        }

        // The list comes from the database again, so no downloaded item is shown any more.
        dataLoaded = false;
        if (extendedMode) {
            loadExtendeds(selectedPosition, null);
        } else {
            loadTrainings(selectedPosition, null);
        }

        // All five buttons share one listener, which dispatches on the view id.
        findViewById(R.id.load_start_btn).setOnClickListener(clickListener);
        findViewById(R.id.load_download_additional_btn).setOnClickListener(clickListener);
        findViewById(R.id.load_import_btn).setOnClickListener(clickListener);
        findViewById(R.id.load_send_btn).setOnClickListener(clickListener);
        findViewById(R.id.load_remote_help_btn).setOnClickListener(clickListener);
    }

    /**
     * Precondition: selected is a valid index into the current list. Extended items finish with
     * result code -200, and trainings with RESULT_OK. In both cases the item's toString is the
     * result intent's action, so the caller reads it with getAction. The name is recorded through
     * Constants.setTrainingName, whose boolean says which kind it is.
     */
    private void finishWithItem(int selected) {
        if (extendedMode) {
            setResult(-200, new Intent(((Extended) extendeds.get(selected)).toString()));
            Constants.setTrainingName(this, ((Extended) extendeds.get(selected)).getTitle(), true);

            // Each training contained in the extended item is stored in DB before finishing.
            Iterator iterator = ((Extended) extendeds.get(selected)).getTrainingList().iterator();
            while (iterator.hasNext()) {
                Training curTraining = (Training) iterator.next();
                DB.saveTraining(this, curTraining);
            }
        } else {
            setResult(RESULT_OK, new Intent(((Training) trainings.get(selected)).toString()));
            Constants.setTrainingName(this, ((Training) trainings.get(selected)).getName(), false);
        }
        finish();
    }

    /**
     * Only copies the tapped row's name into the name field; the single-choice list checks the row
     * itself.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (extendedMode) {
            ((EditText) findViewById(R.id.load_list_name)).setText(((Extended) extendeds.get(position)).getTitle());
        } else {
            ((EditText) findViewById(R.id.load_list_name)).setText(((Training) trainings.get(position)).name);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the restore in onCreate.
        outState.putInt("selected", selectedPosition);
    }

    /**
     * A null extendedLoad means "read from DB"; otherwise the given list, such as a downloaded
     * one, is shown as is. When the list is not empty, position must be below its size, because
     * get(position) fills the name field: position 3 with two items would throw.
     */
    private void loadTrainings(int position, List extendedLoad) {
        // updateButtons reads extendeds.size(), so it must not be null even in normal mode.
        if (extendeds == null) {
            extendeds = new ArrayList();
        }

        if (extendedLoad == null) {
            trainings = DB.getAllTrainings(this);
        } else {
            trainings = extendedLoad;
        }

        if (trainings != null) {
            TrainingsAdapter adapter = new TrainingsAdapter(this, R.layout.load_list_item, trainings, R.layout.load_list_item);
            setListAdapter(adapter);
        }

        // With no items, send and start are disabled, while download and import keep their state
        // so the user can still add items.
        if (trainings.size() == 0) {
            findViewById(R.id.load_send_btn).setEnabled(false);
            findViewById(R.id.load_start_btn).setEnabled(false);
        } else {
            findViewById(R.id.load_download_additional_btn).setEnabled(true);
            findViewById(R.id.load_send_btn).setEnabled(true);
            findViewById(R.id.load_import_btn).setEnabled(true);
            findViewById(R.id.load_start_btn).setEnabled(true);

            ((EditText) findViewById(R.id.load_list_name)).setText(((Training) trainings.get(position)).name);
        }

        // Single choice lets the click listener ask for getCheckedItemPosition. The context menu
        // is registered again on each reload, so a long press offers the actions below.
        ListView list = getListView();
        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(position, true);
        registerForContextMenu(list);

        // Only the old style is themed by updateButtons; the new style relies on its layout.
        if (!newStyle) {
            updateButtons();
        }
    }

    /**
     * Item ids 2 to 5 are the ones matched in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();

        menu.add(0, 2, 0, R.string.start_training);
        menu.add(0, 3, 0, R.string.text_proposal);
        menu.add(0, 4, 0, R.string.delete_training);
        menu.add(0, 5, 0, R.string.load_send_note);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // menuInfo.id is cast to int and used as the index into the current list for every action.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case 1:
                startActivityForResult(new Intent("sk.dorvaro.itimer.intent.action.download1"), REQUEST_DOWNLOAD);
                break;

            // Works like the start button: a downloaded item is saved first, then returned.
            case 2:
                if (dataLoaded) {
                    if (extendedMode) {
                        DB.saveExtended(LoadActivity.this, (Extended) extendeds.get((int) menuInfo.id));
                    } else {
                        DB.saveTraining(LoadActivity.this, (Training) trainings.get((int) menuInfo.id));
                    }
                }
                finishWithItem((int) menuInfo.id);
                break;

            // Shows a titled message with the item's description, built by describe or getDetails.
            case 3:
                if (extendedMode) {
                    Extended e = ((Extended) extendeds.get((int) menuInfo.id));
                    Alerts.showTitledMessage(this, e.getTitle(), e.getDetails(this), android.R.string.ok);
                } else {
                    Training t = ((Training) trainings.get((int) menuInfo.id));
                    Alerts.showTitledMessage(this, t.name, t.describe(this, true), android.R.string.ok);
                }

                break;

            case 4:
                // The row is checked so it stays marked while the confirmation dialog is open.
                getListView().setItemChecked((int) menuInfo.id, true);
                if (extendedMode) {
                    showDeleteExtendedDialog((int) menuInfo.id);
                } else {
                    showDeleteTrainingDialog((int) menuInfo.id);
                }
                break;

            case 5:
                if (extendedMode) {
                    ((Extended) extendeds.get((int) menuInfo.id)).share(this, R.string.please_wait, R.string.send_training);
                } else {
                    ((Training) trainings.get((int) menuInfo.id)).share(this, R.string.please_wait, R.string.send_training);
                }
                break;
        }

        return true;
    }

    /**
     * Builds a confirmation dialog over the item at position. "Yes" deletes it by its date and
     * reloads from DB at selectedPosition; "no" just reloads and checks the offered row.
     */
    private void showDeleteTrainingDialog(final int position) {
        LayoutInflater factory = LayoutInflater.from(this);
        // Both layouts provide the d_info_*, d_err_res and button ids used below.
        final View dialogView = factory.inflate(newStyle ? R.layout.d_info : R.layout.d_err, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        ((TextView) dialogView.findViewById(R.id.d_info_title)).setText(R.string.save_training);
        if (extendedMode) {
            ((TextView) dialogView.findViewById(R.id.d_info_info)).setText(getString(R.string.delete_training_info, ((Extended) extendeds.get(position)).getTitle()));
        } else {
            ((TextView) dialogView.findViewById(R.id.d_info_info)).setText(getString(R.string.delete_training_info, ((Training) trainings.get(position)).name));
        }
        ((TextView) dialogView.findViewById(R.id.d_info_author)).setText(R.string.delete_training_question);
        ((EditText) dialogView.findViewById(R.id.d_err_res)).setVisibility(View.GONE);

        dialogView.findViewById(R.id.d_btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the delete and reload.
                dialog.dismiss();
                if (extendedMode) {
                    DB.deleteExtended(LoadActivity.this, ((Extended) extendeds.get(position)).getDate());
                    loadExtendeds(selectedPosition, null);
                } else {
                    // The training's date value is what DB.deleteTraining receives to find the
                    // row.
                    DB.deleteTraining(LoadActivity.this, ((Training) trainings.get(position)).date);
                    loadTrainings(selectedPosition, null);
                }
            }
        });

        dialogView.findViewById(R.id.d_btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (extendedMode) {
                    loadExtendeds(position, null);
                } else {
                    loadTrainings(position, null);
                }
            }
        });

        // The old style copies the timer's background and dialog colours; the new style is only
        // recoloured for the "_o" design.
        if (!newStyle) {
            TimerActivity.applyBackground(this, dialogView.findViewById(R.id.root_element));
            TimerActivity.applyDialogColors(this, dialogView);
        } else {
            if (Prefs.getListDesign(this).contains("_o")) {
                int headerColorOrange = getResources().getColor(R.color.content_header_o);
                NewTimer.applyTextColors(dialogView, new int[]{R.id.d_info_title, R.id.d_info_info}, headerColorOrange);
                NewTimer.applyBackgroundResources(dialogView, new int[]{R.id.d_err_res}, R.drawable.bg_layer_list_selector);
            }
        }

        dialog.show();
    }

    /**
     * Any result marks resultReceived; results other than RESULT_OK are ignored for both request
     * codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentContext) {
        super.onActivityResult(requestCode, resultCode, intentContext);
        resultReceived = true;
        switch (requestCode) {
            case REQUEST_FILE:
                if (resultCode == RESULT_OK) {
                    setProgressBarIndeterminateVisibility(true);
                    findViewById(R.id.pb2).setVisibility(View.VISIBLE);
                    findViewById(R.id.load_import_btn).setEnabled(false);

                    // The file explorer returns the chosen file as the action of its result
                    // intent.
                    final String fileName = intentContext.getAction();
                    // The import runs off the UI thread. Its count reaches handler in arg2, and
                    // handler re-enables import and hides progress.
                    Thread importFile = new Thread(new Runnable() {
                        public void run() {
                            int imported = Training.importFile(LoadActivity.this, fileName);
                            Message msg = Message.obtain();
                            msg.arg1 = MSG_IMPORTED;
                            msg.arg2 = imported;
                            handler.sendMessageDelayed(msg, 50);
                        }
                    });
                    importFile.start();
                }
                break;
            case REQUEST_DOWNLOAD:
                if (resultCode == RESULT_OK) {
                    // The download activity returns its selection as the intent action, plus an
                    // optional "order_by" extra. The default -1 means no ordering is sent.
                    downloadItems(intentContext.getAction(), intentContext.getIntExtra("order_by", -1));
                }
                break;
        }
    }

    /**
     * Downloads a list matching selection into trainings or extendeds and reports through handler.
     * With no active network it only shows a toast, so neither the progress indicators nor the
     * button change.
     */
    private void downloadItems(final String selection, final int orderBy) {
        ConnectivityManager conMgr = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);

        if (null == conMgr.getActiveNetworkInfo()) {
            Toast.makeText(LoadActivity.this, getString(R.string.load_no_network), Toast.LENGTH_LONG).show();
        } else {
            setProgressBarIndeterminateVisibility(true);
            findViewById(R.id.pb2).setVisibility(View.VISIBLE);
            // The button stays disabled until handler receives MSG_LOADED or MSG_FAILED.
            findViewById(R.id.load_download_additional_btn).setEnabled(false);

            Thread download = new Thread(new Runnable() {
                public void run() {
                    final String urlAdd = "http://timer-service.example/get-trainings.php";
                    final String urlAddExt = "http://timer-service.example/get-extendeds.php";

                    InputStream in = null;
                    String responze = "";
                    List postData = new ArrayList(7);
                    HttpClient httpClient = new DefaultHttpClient();
                    // extendedMode is read when the thread runs, and it picks the extended or
                    // training endpoint.
                    HttpPost httpPost = new HttpPost(extendedMode ? urlAddExt : urlAdd);

                    // A 40 second socket timeout; request and response text are declared as UTF-8.
                    httpClient.getParams().setParameter("http.socket.timeout", new Integer(40000));
                    httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
                    httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_ELEMENT_CHARSET, "UTF-8");

                    // The form always carries "req", and it carries "ord" only when an order was
                    // chosen. For example, orderBy 2 sends ord=2.
                    postData.add(new BasicNameValuePair("req", selection));
                    if (orderBy != -1) {
                        postData.add(new BasicNameValuePair("ord", orderBy + ""));
                    }

                    // Any exception, from building the entity, executing the request or reading,
                    // posts MSG_FAILED and ends the thread. handler then re-enables the button and
                    // hides progress.
                    try {
                        httpPost.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity entity = response.getEntity();

                        in = entity.getContent();
                        BufferedInputStream bufferedInput = new BufferedInputStream(in);

                        // 5000 is only the starting capacity; the buffer grows as bytes are
                        // appended.
                        ByteArrayBuffer baf = new ByteArrayBuffer(5000);

                        int current = 0;
                        // Reads byte by byte until read returns -1 at end of stream.
                        while ((current = bufferedInput.read()) != -1) {
                            baf.append((byte) current);
                        }
                        bufferedInput.close();
                        httpClient.getConnectionManager().shutdown();
                        // new String(byte[]) decodes with the platform default charset.
                        responze = new String(baf.toByteArray());
                    } catch (Exception e) {
                        Message msg = Message.obtain();
                        msg.arg1 = MSG_FAILED;
                        handler.sendMessageDelayed(msg, 50);
                        return;
                    }

                    // An empty body is an empty list: nothing matched the filter.
                    if (extendedMode) {
                        // The field is replaced on the worker thread before MSG_LOADED is
                        // posted; a null parse result leaves it and is reported as MSG_FAILED.
                        List parsed = Extended.importAll(LoadActivity.this, responze);
                        Message msg = Message.obtain();
                        if (parsed != null) {
                            extendeds = parsed;
                            msg.arg1 = MSG_LOADED;
                        } else {
                            msg.arg1 = MSG_FAILED;
                        }
                        // The list field is already replaced before this post, so handler reads
                        // the new list when it reloads.
                        handler.sendMessageDelayed(msg, 50);
                    } else {
                        List parsed = Training.parseAll(LoadActivity.this, responze);
                        Message msg = Message.obtain();
                        if (parsed != null) {
                            trainings = parsed;
                            msg.arg1 = MSG_LOADED;
                        } else {
                            msg.arg1 = MSG_FAILED;
                        }
                        handler.sendMessageDelayed(msg, 50);
                    }
                }
            });
            download.start();
        }
    }

    /**
     * "Yes" opens the file explorer, and its answer comes back under REQUEST_FILE; "no" only
     * closes the dialog.
     */
    final void showImportDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(newStyle ? R.layout.d_info : R.layout.d_err, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        ((TextView) dialogView.findViewById(R.id.d_info_title)).setText(getString(R.string.import_from_file_title, getString(R.string.training_file)));
        ((TextView) dialogView.findViewById(R.id.d_info_info)).setText(getString(R.string.import_from_file_message, getString(R.string.training_file)));
        ((TextView) dialogView.findViewById(R.id.d_info_author)).setVisibility(View.GONE);
        ((EditText) dialogView.findViewById(R.id.d_err_res)).setVisibility(View.GONE);

        dialogView.findViewById(R.id.d_btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("sk.dorvaro.itimer.intent.action.fileexplorer");
                intent.putExtra("filter", 1);
                startActivityForResult(intent, REQUEST_FILE);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.d_btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!newStyle) {
            TimerActivity.applyBackground(this, dialogView.findViewById(R.id.root_element));
            TimerActivity.applyDialogColors(this, dialogView);
        } else {
            if (Prefs.getListDesign(this).contains("_o")) {
                int headerColorOrange = getResources().getColor(R.color.content_header_o);
                NewTimer.applyTextColors(dialogView, new int[]{R.id.d_info_title, R.id.d_info_info}, headerColorOrange);
                NewTimer.applyBackgroundResources(dialogView, new int[]{R.id.d_err_res}, R.drawable.bg_layer_list_selector);
            }
        }

        dialog.show();
    }

    /**
     * Help dialog with a single button that closes it; the new style uses the d_wifi layout and
     * the old style d_help.
     */
    final void showInfoDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(newStyle ? R.layout.d_wifi : R.layout.d_help, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        dialogView.findViewById(R.id.d_btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!newStyle) {
            // applyDialogTheme looks up header ids from both help layouts.
            applyDialogTheme(dialogView);
            TimerActivity.applyBackground(this, dialogView.findViewById(R.id.root_element));
        } else {
            if (Prefs.getListDesign(this).contains("_o")) {
                int headerColorOrange = getResources().getColor(R.color.content_header_o);
                NewTimer.applyTextColors(dialogView, new int[]{R.id.d_help_header, R.id.d_wifi_header}, headerColorOrange);
            }
        }

        dialog.show();
    }

    /**
     * Old-style theming, called at the end of each load. Send gets a disabled background only when
     * both lists are empty; in normal mode extendeds is the empty list made by loadTrainings, so
     * an empty trainings list is enough.
     */
    private void updateButtons() {
        TimerActivity.applyBackground(this, findViewById(R.id.header_parent_element));

        TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.load_import_btn));
        TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.load_download_additional_btn));
        if (trainings.size() == 0 && extendeds.size() == 0) {
            findViewById(R.id.load_send_btn).setBackgroundResource(R.drawable.tr_button_bg4dis);
            findViewById(R.id.load_send_btn).setEnabled(false);
        } else {
            TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.load_send_btn));
        }

        // The list background follows the user's top background colour.
        getListView().setBackgroundColor(Prefs.getColorBackTop(this));

        TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.content_header));
        TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.load_list_name));
    }

    /**
     * Colours the help texts and the OK button of the old-style help dialog.
     */
    private void applyDialogTheme(View dialog) {
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_wifi_header));
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_help_header));
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_help_info));
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_help_msg));
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_help_author));
        TimerActivity.applyTextViewColor(this, (TextView) dialog.findViewById(R.id.d_help_title));

        TimerActivity.applyButtonColors(this, (Button) dialog.findViewById(R.id.d_btn_yes));
    }

    /**
     * Mirrors loadTrainings for extended items: a null extendedLoad re-reads DB.getExtendedList,
     * and trainings is made non-null for updateButtons.
     */
    final void loadExtendeds(int position, List extendedLoad) {
        if (trainings == null) {
            trainings = new ArrayList();
        }
        if (extendedLoad == null) {
            extendeds = DB.getExtendedList(this);
        } else {
            extendeds = extendedLoad;
        }

        if (extendeds != null) {
            ExtendedAdapter adapter = new ExtendedAdapter(this, R.layout.load_list_item, extendeds, R.layout.load_list_item);
            setListAdapter(adapter);
        }

        // With no items, send and start are disabled; download and import keep their state.
        if (extendeds.size() == 0) {
            findViewById(R.id.load_send_btn).setEnabled(false);
            findViewById(R.id.load_start_btn).setEnabled(false);
        } else {
            findViewById(R.id.load_download_additional_btn).setEnabled(true);
            findViewById(R.id.load_send_btn).setEnabled(true);
            findViewById(R.id.load_import_btn).setEnabled(true);
            findViewById(R.id.load_start_btn).setEnabled(true);

            ((EditText) findViewById(R.id.load_list_name)).setText(((Extended) extendeds.get(position)).getTitle());
        }

        ListView list = getListView();
        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(position, true);
        registerForContextMenu(list);

        if (!newStyle) {
            updateButtons();
        }
    }

    /**
     * Confirmation for deleting an extended item. "Yes" deletes by its date and reloads at row 0;
     * "no" reloads and checks the offered row. Each button reloads first and dismisses afterwards.
     */
    private void showDeleteExtendedDialog(final int position) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(newStyle ? R.layout.d_info : R.layout.d_err, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        ((TextView) dialogView.findViewById(R.id.d_info_title)).setText(R.string.save_training);
        ((TextView) dialogView.findViewById(R.id.d_info_info)).setText(getString(R.string.delete_training_info, ((Extended) extendeds.get(position)).getTitle()));
        ((TextView) dialogView.findViewById(R.id.d_info_author)).setText(R.string.delete_training_question);
        ((EditText) dialogView.findViewById(R.id.d_err_res)).setVisibility(View.GONE);

        dialogView.findViewById(R.id.d_btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DB.deleteExtended(LoadActivity.this, ((Extended) extendeds.get(position)).getDate());
                loadExtendeds(0, null);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.d_btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadExtendeds(position, null);
                dialog.dismiss();
            }
        });

        if (!newStyle) {
            TimerActivity.applyDialogColors(this, dialogView);
            TimerActivity.applyBackground(this, dialogView.findViewById(R.id.root_element));
        } else {
            if (Prefs.getListDesign(this).contains("_o")) {
                int headerColorOrange = getResources().getColor(R.color.content_header_o);
                NewTimer.applyTextColors(dialogView, new int[]{R.id.d_info_title, R.id.d_info_info}, headerColorOrange);
                NewTimer.applyBackgroundResources(dialogView, new int[]{R.id.d_err_res}, R.drawable.bg_layer_list_selector);
            }
        }

        dialog.show();
    }
}
