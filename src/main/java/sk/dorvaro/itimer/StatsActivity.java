/*
 * Shows saved workout stats for a date range as a list with summed sessions, sets and repeats. It
 * also lets the user export them to a text file, import a file, pick a new range and delete single
 * rows. Every reload goes through loadStats, which queries DB, swaps the list adapter, recomputes
 * the totals and sets button state, so dialogs and the import handler call it after they change
 * data. The chosen range lives in static fields, so it outlasts any one instance of the activity
 * within the process. Import runs on a worker thread and reports back to the UI thread through
 * messageHandler.
 */
package sk.dorvaro.itimer;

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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import sk.dorvaro.itimer.adapter.StatsAdapter;
import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.objects.Stat;

public class StatsActivity extends ListActivity {

    /**
     * Last dates picked in the range dialog, with months zero-based as DatePicker returns them.
     * startYear stays 0 until the first pick, which is how showDateRangeDialog tells whether to
     * preset its pickers.
     */
    protected static int startDay, startMonth, startYear, endDay, endMonth, endYear;

    /**
     * requestFile links the file picker result back in onActivityResult; deleteMenuItem is the id
     * of the single context menu entry.
     */
    private static final int requestFile = 0, deleteMenuItem = 100;

    /**
     * Bounds of the chosen range in epoch milliseconds; -1 makes loadStats fall back to the 30
     * days ending now. Being static, they are shared by every instance and reused after a delete.
     */
    static long rangeStart = -1, rangeEnd = -1;

    /**
     * One Notification reused for every button vibration; only its vibrate pattern is set before
     * each post.
     */
    private static Notification notification = new Notification();

    /**
     * Set in onCreate from the list design preference. Every dialog picks its layout and coloring
     * from it, and loadStats applies the old color scheme only when it is false.
     */
    private static boolean useNewLayout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws; this
        // enables the spinner shown during import.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // A design name containing "edd" selects the new layout; one that also contains "_o" tints
        // the labels blue.
        if (Prefs.getListDesign(StatsActivity.this).contains("edd")) {
            useNewLayout = true;
            setContentView(R.layout.stats);
            if (Prefs.getListDesign(StatsActivity.this).contains("_o")) {
                int textColor = getResources().getColor(R.color.android_holo_blue);
                TimerActivity.setTextViewColor(this, R.id.textActualDate, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_s_timesText, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_TotalDur, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_stats_date, textColor);
                TimerActivity.setTextViewColor(this, R.id.textViewSessions, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_statsTotalSets, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_statsTotalRepeats, textColor);
                TimerActivity.setTextViewColor(this, R.id.textView_statsTotalSessions, textColor);
            }
        } else {
            useNewLayout = false;
            setContentView(R.layout.stats_old);
        }
        totalSessions = 0;
        totalSets = 0;
        totalRepeats = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // rangeStart starts at -1, so the first start loads the default 30 days, and a range
        // picked earlier is reloaded each time the activity returns to the front. A 0 is also
        // mapped to the default.
        if (rangeStart != 0) {
            loadStats(rangeStart, rangeEnd);
        } else {
            loadStats(-1, -1);
        }

        // Listeners are set again on every start, each replacing the last. The button_delete view
        // opens the export dialog, and loadStats enables it only when the range holds stats.
        findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vibrateAndNotify();
                showExportDialog();
            }
        });
        findViewById(R.id.button_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vibrateAndNotify();
                showImportDialog();
            }
        });
        findViewById(R.id.button_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vibrateAndNotify();
                showDateRangeDialog();
            }
        });

        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    private void updateTotalViews() {
        ((TextView) findViewById(R.id.textView_statsTotalSessions)).setText(TimerActivity.formatTime(totalSessions, true));
        ((TextView) findViewById(R.id.textView_statsTotalSets)).setText(TimerActivity.formatTime(totalSets, true));
        ((TextView) findViewById(R.id.textView_statsTotalRepeats)).setText(TimerActivity.formatTime(totalRepeats, true));
    }

    /**
     * Rows of the current range, replaced by each loadStats; the delete dialog indexes into it and
     * applyColors reads its size.
     */
    List<Stat> stats;
    private int totalSessions;
    private int totalSets;
    private int totalRepeats;

    /**
     * Adds onto the running totals instead of assigning them, so the caller must zero them first,
     * as loadStats does; running it twice would double every total.
     */
    private void computeTotals() {
        for (Stat s : stats) {
            totalSessions += s.sessions;
            totalSets += s.totalSets;
            totalRepeats += s.totalRepeats;
        }
    }

    final void loadStats(long dFrom, long dTo) {
        // -1 on either bound means a default: now for the end, and 30 days before the end for the
        // start.
        if (dTo == -1) {
            dTo = System.currentTimeMillis();
        }
        if (dFrom == -1) {
            // The L suffix makes the product a long. 30 days is 2,592,000,000 ms, above
            // Integer.MAX_VALUE (2,147,483,647), so int math would overflow to a negative span.
            dFrom = dTo - (30L * 24 * 3600 * 1000 /* 30 days range */);
        }
        stats = DB.getStats(this, dFrom, dTo);
        totalSessions = 0;
        totalRepeats = 0;
        totalSets = 0;
        // The adapter and the totals both read the same freshly loaded list.
        this.setListAdapter(new StatsAdapter(this, R.layout.stats_list_item, stats));
        computeTotals();
        updateTotalViews();

        // The button_delete view, which opens the export dialog, is disabled while the range is
        // empty.
        if (stats.size() == 0) {
            findViewById(R.id.button_delete).setEnabled(false);
        } else {
            findViewById(R.id.button_delete).setEnabled(true);
        }

        // applyColors reads stats.size(), so it must run after stats is assigned above.
        if (!useNewLayout) {
            applyColors();
        }

    }

    /**
     * Asks for a file name, prefilled with myStats. Confirming writes the export and toasts the
     * resulting path or an error.
     */
    final void showExportDialog() {
        int layout = useNewLayout ? R.layout.fileoverwrite : R.layout.fileoverwrite_old;
        View v = LayoutInflater.from(this).inflate(layout, null);
        AlertDialog alert = new AlertDialog.Builder(this).setView(v).create();
        TextView tv = (TextView) v.findViewById(R.id.textView1);
        tv.setText(getString(R.string.prefMessage, getString(R.string.reports)));
        tv = (TextView) v.findViewById(R.id.textView4);
        tv.setText(getString(R.string.fileexplorerChange, getString(R.string.reports)));
        tv = (TextView) v.findViewById(R.id.textViewExportFileName);
        tv.setText(R.string.exportFileName);
        EditText filename = (EditText) v.findViewById(R.id.editTextExportFileName);
        filename.setText("myStats");
        View okButton = v.findViewById(R.id.buttonYes);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // v here is the inflated dialog view, not the clicked view, which this listener
                // names button.
                String s = ((EditText) v.findViewById(R.id.editTextExportFileName)).getText().toString();
                // An empty name keeps the dialog open with a hint toast. Any other name gets the
                // .its extension, so myStats becomes myStats.its.
                if (!"".equals(s)) {
                    String file = s + ".its";
                    // exportToFile returns the path once the write succeeded, else null, and this
                    // toast shows it or the error.
                    String path = exportToFile(file);
                    Toast.makeText(StatsActivity.this, path == null ? getString(R.string.export_error) :
                            getString(R.string.exportedFile, path), Toast.LENGTH_LONG)
                            .show();
                    alert.dismiss();
                } else {
                    Toast.makeText(StatsActivity.this, R.string.pleaseEnterFileName, Toast.LENGTH_SHORT).show();
                }
            }
        });
        View cancelButton = v.findViewById(R.id.buttonNo);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The old layout takes the preference colors; the new one is tinted blue only for designs
        // containing "_o".
        if (!useNewLayout) {
            TimerActivity.applyDialogColors(this, v);
            TimerActivity.applyBackground(this, v.findViewById(R.id.background));
        } else {
            if (Prefs.getListDesign(StatsActivity.this).contains("_o")) {
                int roundColor = getResources().getColor(R.color.android_holo_blue);
                NewTimer.applyTextColors(v, new int[] {R.id.textView1, R.id.textView4}, roundColor);
                NewTimer.applyBackgroundResources(v, new int[]{R.id.editTextExportFileName}, R.drawable.roundblueframe);
            }
        }
        alert.show();
    }

    /**
     * Writes the export text to an itimer folder on external storage and returns the file's
     * absolute path, or null on an IOException.
     */
    private String exportToFile(String filename) {
        File sdDir = Environment.getExternalStorageDirectory();
        File itimerDir, itimerFile;
        String str = "";

        // in case of problems, try block will do nothing (creating directory or file will fail)
        itimerDir = new File(sdDir.getAbsoluteFile() + "/itimer");
        try {
            if (!itimerDir.exists()) {
                // mkdir's result is ignored. If the folder is still missing, createNewFile below
                // throws IOException and the method returns null.
                itimerDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        itimerFile = new File(itimerDir, filename);
        try {
            // createNewFile returns false for an existing file, and the FileOutputStream then
            // truncates it, so an earlier export with the same name is overwritten.
            itimerFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(itimerFile);
            BufferedOutputStream dest = new BufferedOutputStream(fos);
            byte data[];

            str = buildExportText();
            // getBytes encodes with the platform default charset.
            data = str.getBytes();

            dest.write(data);
            dest.flush();
            dest.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return itimerFile.getAbsolutePath();
    }

    /**
     * Joins each Stat's toString, one per line; an empty list yields an empty file. It passes -1
     * bounds straight to DB rather than the range shown on screen.
     */
    private String buildExportText() {
        String r = "";
        List<Stat> stats = DB.getStats(StatsActivity.this, -1, -1);
        for (Stat s : stats) {
            r += s + "\n";
        }
        return r;
    }

    /**
     * Reuses the file dialog layout with the name label and field hidden. Confirming opens the
     * app's file explorer and closes the dialog, and the chosen file arrives in onActivityResult.
     */
    final void showImportDialog() {
        int layout = useNewLayout ? R.layout.importfile : R.layout.importfile_old;
        View v = LayoutInflater.from(this).inflate(layout, null);
        AlertDialog alert = new AlertDialog.Builder(this).setView(v).create();
        TextView tv = (TextView) v.findViewById(R.id.textView1);
        tv.setText(getString(R.string.importMessage, getString(R.string.reports)));
        tv = (TextView) v.findViewById(R.id.textView4);
        tv.setText(getString(R.string.importMessage2, getString(R.string.reports)));
        tv = (TextView) v.findViewById(R.id.textViewExportFileName);
        tv.setVisibility(View.GONE);
        EditText et = (EditText) v.findViewById(R.id.editTextExportFileName);
        et.setVisibility(View.GONE);
        View yesButton = v.findViewById(R.id.buttonYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("sk.dorvaro.itimer.intent.action.fileexplorer");
                intent.putExtra("filter", 2);
                startActivityForResult(intent, requestFile);
                alert.dismiss();
            }
        });
        View noButton = v.findViewById(R.id.buttonNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        if (!useNewLayout) {
            TimerActivity.applyDialogColors(this, v);
            TimerActivity.applyBackground(this, v.findViewById(R.id.background));
        } else {
            if (Prefs.getListDesign(StatsActivity.this).contains("_o")) {
                int roundColor = getResources().getColor(R.color.android_holo_blue);
                NewTimer.applyTextColors(v, new int[] {R.id.textView1, R.id.textView4}, roundColor);
                NewTimer.applyBackgroundResources(v, new int[]{R.id.editTextExportFileName}, R.drawable.roundblueframe);
            }
        }
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and only requestFile is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestFile:
                    setProgressBarIndeterminateVisibility(true);
                    // The button_export view, which opens the import dialog, stays disabled until
                    // messageHandler gets the result, so a second import can't start in the
                    // meantime.
                    findViewById(R.id.imageViewImportProgress).setVisibility(View.VISIBLE);
                    findViewById(R.id.button_export).setEnabled(false);
                    // The picker hands back the chosen path as the intent's action string.
                    final String filename = data.getAction();
                    // Stat.importFile runs off the UI thread. Its count goes back in arg2 with
                    // arg1 set to 3, and the handler does all view work, since views may only be
                    // touched on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int c = Stat.importFile(StatsActivity.this, filename);
                            Message m = Message.obtain();
                            m.arg1 = 3;
                            m.arg2 = c;
                            messageHandler.sendMessageDelayed(m, 50);
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Created as a field on the UI thread, so it is bound to the main looper and handles worker
     * messages there. Both codes hide the progress indicators, re-enable a button, toast the
     * imported count and reload the default 30 days rather than the stored range.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message m) {
            findViewById(R.id.imageViewImportProgress).setVisibility(View.GONE);
            setProgressBarIndeterminateVisibility(false);
            switch (m.arg1) {
                case 3:
                    findViewById(R.id.button_export).setEnabled(true);
                    Toast.makeText(StatsActivity.this, getString(R.string.imported, m.arg2), Toast.LENGTH_SHORT).show();
                    loadStats(-1, -1);
                    break;
                case 4:
                    findViewById(R.id.button_delete).setEnabled(true);
                    Toast.makeText(StatsActivity.this, getString(R.string.imported, m.arg2), Toast.LENGTH_SHORT).show();
                    loadStats(-1, -1);
                    break;
            }
        }
    };

    /**
     * Lets the user pick a start and end day. Confirming stores them in the static fields, reloads
     * the list for that span and closes the dialog.
     */
    final void showDateRangeDialog() {
        int layout = useNewLayout ? R.layout.datepickers : R.layout.datepickers_old;
        View dRange = LayoutInflater.from(this).inflate(layout, null);
        AlertDialog dateRangeBuilder = new AlertDialog.Builder(this).setView(dRange).create();
        // startYear is nonzero only after an earlier pick, so the pickers then show the last
        // range; otherwise they keep their default date.
        if (startYear != 0) {
            ((DatePicker) dRange.findViewById(R.id.datePickerFrom)).updateDate(startYear, startMonth, startDay);
            ((DatePicker) dRange.findViewById(R.id.datePickerTo)).updateDate(endYear, endMonth, endDay);
        }
        Button update = (Button) dRange.findViewById(R.id.buttonYes);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker dp = (DatePicker) dRange.findViewById(R.id.datePickerFrom);
                startDay = dp.getDayOfMonth();
                startMonth = dp.getMonth();
                startYear = dp.getYear();
                dp = (DatePicker) dRange.findViewById(R.id.datePickerTo);
                endDay = dp.getDayOfMonth();
                endMonth = dp.getMonth();
                endYear = dp.getYear();

                // Start is midnight and end is 23:59:59 of the picked days in local time, so both
                // days count in full; picking the same day for both gives a span of 86,399,000 ms.
                // Months pass through zero-based on both sides.
                java.util.Calendar calStart = new java.util.GregorianCalendar(startYear, startMonth, startDay, 0, 0, 0);
                java.util.Calendar calEnd = new java.util.GregorianCalendar(endYear, endMonth, endDay, 23, 59, 59);

                // Stored in the statics so that onStart and deletes reload the same range.
                rangeStart = calStart.getTimeInMillis();
                rangeEnd = calEnd.getTimeInMillis();

                loadStats(rangeStart, rangeEnd);
                dateRangeBuilder.dismiss();
            }
        });
        Button cancel = (Button) dRange.findViewById(R.id.buttonNo);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeBuilder.dismiss();
            }
        });
        if (!useNewLayout) {
            // button coloring
            TimerActivity.applyButtonColors(StatsActivity.this, update);
            TimerActivity.applyButtonColors(StatsActivity.this, cancel);
            TimerActivity.applyTextViewColor(this, (TextView) dRange.findViewById(R.id.textFrom));
            TimerActivity.applyTextViewColor(this, (TextView) dRange.findViewById(R.id.textTo));
            TimerActivity.applyBackground(this, dRange.findViewById(R.id.background));
        } else {
            if (Prefs.getListDesign(StatsActivity.this).contains("_o")) {
                int roundColor = getResources().getColor(R.color.android_holo_blue);
                NewTimer.applyTextColors(dRange, new int[] {R.id.textFrom, R.id.textTo}, roundColor);
            }
        }
        dateRangeBuilder.show();
    }

    /**
     * Vibrates only when the preference is on, by posting the shared notification; every post uses
     * the same id, so each one replaces the last.
     */
    final void vibrateAndNotify() {
        if (Prefs.isButtonsVibrOn(this)) {
            notification.vibrate = Constants.vibrateShortPattern;
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.too_large_interval,
                    notification);
        }
    }

    /**
     * Used only for the old layout. When stats is empty, the button_delete view also gets a flat
     * red background and is disabled.
     */
    private void applyColors() {
        TimerActivity.applyBackground(StatsActivity.this, findViewById(R.id.statsBackground));
        TimerActivity.applyButtonColors(StatsActivity.this, (Button) findViewById(R.id.button_export));
        TimerActivity.applyButtonColors(StatsActivity.this, (Button) findViewById(R.id.button_import));
        if (stats.size() != 0) {
            TimerActivity.applyButtonColors(StatsActivity.this, (Button) findViewById(R.id.button_delete));
        } else {
            findViewById(R.id.button_delete).setBackgroundResource(R.drawable.button_large_flat_red);
            findViewById(R.id.button_delete).setEnabled(false);
        }
        getListView().setBackgroundColor(Prefs.getColorBackTop(StatsActivity.this));

        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textActualDate));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_s_timesText));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_TotalDur));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_stats_date));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textViewSessions));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_statsTotalSets));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_statsTotalRepeats));
        TimerActivity.applyTextViewColor(StatsActivity.this, (TextView) findViewById(R.id.textView_statsTotalSessions));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Cleared first so the menu holds only the delete entry.
        menu.clear();
        menu.add(0, deleteMenuItem, 0, R.string.deleteSession);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's id is passed to showDeleteDialog as the list position. Returns true for
        // every item, marking it handled.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case deleteMenuItem:
                showDeleteDialog((int) info.id);
                break;
        }
        return true;
    }

    /**
     * Confirmation dialog that reuses the import layout with its name widgets hidden; position
     * indexes into stats.
     */
    private void showDeleteDialog(final int position) {
        int layout = useNewLayout ? R.layout.importfile : R.layout.importfile_old;
        View v = LayoutInflater.from(this).inflate(layout, null);
        final AlertDialog alert = new AlertDialog.Builder(this).setView(v).create();
        TextView tv = (TextView) v.findViewById(R.id.textView1);
        tv.setText(R.string.areYouSure);
        tv = (TextView) v.findViewById(R.id.textView4);
        tv.setText(R.string.deleteMessage);
        tv = (TextView) v.findViewById(R.id.textViewExportFileName);
        tv.setVisibility(View.GONE);
        EditText et = (EditText) v.findViewById(R.id.editTextExportFileName);
        et.setVisibility(View.GONE);
        View yesButton = v.findViewById(R.id.buttonYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the row's date, then reloads the stored range, or the default 30 days
                // when none was picked.
                alert.dismiss();
                DB.deleteStat(StatsActivity.this, stats.get(position).date);
                loadStats(rangeStart, rangeEnd);
            }
        });
        View noButton = v.findViewById(R.id.buttonNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        if (!useNewLayout) {
            TimerActivity.applyBackground(StatsActivity.this, v.findViewById(R.id.background));
            TimerActivity.applyDialogColors(this, v);
        } else {
            if (Prefs.getListDesign(StatsActivity.this).contains("_o")) {
                int roundColor = getResources().getColor(R.color.android_holo_blue);
                NewTimer.applyTextColors(v, new int[] {R.id.textView1, R.id.textView4}, roundColor);
                NewTimer.applyBackgroundResources(v, new int[]{R.id.editTextExportFileName}, R.drawable.roundblueframe);
            }
        }
        alert.show();
    }

}
