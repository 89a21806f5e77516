/*
 * Checks the stats and awards screens against the app database. Tests seed rows with DB.saveStat
 * or DB.saveAward, build the screens, and check list counts, summed times, deletes, export files
 * and imports. Date ranges are chosen in DatePicker dialogs through pick. Export and import each
 * pass a confirmation dialog; import then starts a file picker whose answer is fed back by hand,
 * and the test waits for the screen's button to be enabled again before reading the toast. The
 * screens keep the chosen range in static fields, so a test that changes the range sets those
 * fields back at its end.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.objects.Stat;

/**
 * The stats and awards tabs: lists by date range, deleting, exporting and importing.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsAwardsTest {

    /**
     * One day in milliseconds; rows are placed n days before now as now - n * DAY.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Only the first record of an export file is compared.
     */
    private static String firstLine(File file) throws Exception {
        BufferedReader in = new BufferedReader(new FileReader(file));
        String line = in.readLine();
        in.close();
        return line;
    }

    /**
     * Sets the picker to the calendar day of millis in the default time zone; the time of day is
     * dropped.
     */
    private static void pick(Dialog dialog, int picker, long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        ((DatePicker) dialog.findViewById(picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theTabsHoldStatsAndAwards() {
        TabHost tabs = Robolectric.buildActivity(StatsAndAwardsActivity.class).setup().get().getTabHost();
        // The stats tab, tagged "tab1", is the current one when the screen opens.
        assertEquals("tab1", tabs.getCurrentTabTag());
        String[] actions = {"stats", "awards"};
        String[] labels = {"Stats", "Awards"};
        for (int i = 0; i < 2; i++) {
            TabHost.TabSpec tab = shadowOf(tabs).getSpecByTag("tab" + (i + 1));
            // Each tab's content is an intent whose action ends in the tab's name, with the label
            // at the same index.
            assertEquals("sk.dorvaro.itimer.intent.action." + actions[i], shadowOf(tab).getContentAsIntent().getAction());
            assertEquals(labels[i], shadowOf(tab).getIndicatorLabel());
        }
    }

    @Test
    public void statsOfTheLastMonthAreListedSummedDeletedAndNarrowed() {
        long now = System.currentTimeMillis();
        // The sessions of the two recent rows sum to 600 + 300 = 900 s, shown as 00:15:00, and the
        // next values to 400 + 200 = 600 s, shown as 00:10:00.
        DB.saveStat(context(), new Stat(0, now - DAY, 600, 400, 200));
        DB.saveStat(context(), new Stat(0, now - 2 * DAY, 300, 200, 100));
        DB.saveStat(context(), new Stat(0, now - 40 * DAY, 900, 600, 300));
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // The row from 40 days ago falls outside the default range, so only two rows are listed.
        assertEquals(2, stats.getListView().getAdapter().getCount());
        assertEquals("00:15:00", text(stats, R.id.textView_statsTotalSessions));
        assertEquals("00:10:00", text(stats, R.id.textView_statsTotalSets));
        // The context-menu item made by DataTest.menuItem(100, 1) asks for confirmation, and Yes
        // removes one row.
        stats.onContextItemSelected(DataTest.menuItem(100, 1));
        dialog().findViewById(R.id.buttonYes).performClick();
        assertEquals(1, stats.getListView().getAdapter().getCount());
        // On this screen the button with the import id opens the date range dialog.
        stats.findViewById(R.id.button_import).performClick();
        Dialog range = dialog();
        pick(range, R.id.datePickerFrom, now - 45 * DAY);
        pick(range, R.id.datePickerTo, now);
        range.findViewById(R.id.buttonYes).performClick();
        assertEquals(2, stats.getListView().getAdapter().getCount());
        // 1500 s is the 600 s row left after the delete plus the 900 s row from 40 days ago. So
        // the row removed at position 1 was the 300 s one.
        assertEquals("00:25:00", text(stats, R.id.textView_statsTotalSessions));
        // The range lives in static fields, so it is reset here so that later tests start from the
        // default range.
        StatsActivity.rangeStart = -1;
        StatsActivity.rangeEnd = -1;
        StatsActivity.startYear = 0;
    }

    @Test
    public void statsAreExportedToAFileAndImportedFromOne() throws Exception {
        long now = System.currentTimeMillis();
        DB.saveStat(context(), new Stat(0, now - DAY, 600, 400, 200));
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // A folder in the file's place: nothing is written, and the toast says so.
        File file = new File(Environment.getExternalStorageDirectory(), "itimer/myStats.its");
        file.mkdirs();
        // The button with the delete id starts the export on this screen, behind a confirmation.
        stats.findViewById(R.id.button_delete).performClick();
        dialog().findViewById(R.id.buttonYes).performClick();
        assertEquals(stats.getString(R.string.export_error), ShadowToast.getTextOfLatestToast());
        file.delete();
        stats.findViewById(R.id.button_delete).performClick();
        dialog().findViewById(R.id.buttonYes).performClick();
        assertEquals("1\u02da" + (now - DAY) + "\u02da600\u02da400\u02da200", firstLine(file));
        // Emptying the table first means the imported count and the list come only from the file.
        DB.deleteAllStats(stats);
        stats.findViewById(R.id.button_export).performClick();
        dialog().findViewById(R.id.buttonYes).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(stats).getNextStartedActivityForResult();
        assertEquals(2, pick.intent.getIntExtra("filter", 0));
        // The answer carries the chosen file's path as its action string.
        shadowOf(stats).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(file.getPath()));
        // The test waits until the export button is enabled again before reading the toast and the
        // list.
        DataTest.await(() -> stats.findViewById(R.id.button_export).isEnabled());
        assertEquals(stats.getString(R.string.imported, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stats.getListView().getAdapter().getCount());
    }

    @Test
    public void awardsAreListedWithTheirImagesExportedAndImported() throws Exception {
        long now = System.currentTimeMillis();
        // The kind 31 award lies in the default range; the one from 50 days ago does not.
        DB.saveAward(context(), new Award(0, now - DAY, 31));
        DB.saveAward(context(), new Award(0, now - 50 * DAY, 2));
        AwardsActivity awards = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        ListView list = awards.getListView();
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(awards.getString(R.string.a31), text(row, R.id.name));
        assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() != null);
        File file = new File(Environment.getExternalStorageDirectory(), "itimer/myAwards.ita");
        file.mkdirs();
        awards.findViewById(R.id.btnlistupload).performClick();
        // btnOk confirms the export started by the upload button.
        dialog().findViewById(R.id.btnOk).performClick();
        assertEquals(awards.getString(R.string.export_error), ShadowToast.getTextOfLatestToast());
        file.delete();
        awards.findViewById(R.id.btnlistupload).performClick();
        dialog().findViewById(R.id.btnOk).performClick();
        // Award records hold the leading 1, the date and the kind.
        assertEquals("1\u02da" + (now - DAY) + "\u02da31", firstLine(file));
        DB.deleteAllAwards(awards);
        // The button with the delete id starts the import on this screen.
        awards.findViewById(R.id.buttonDel).performClick();
        dialog().findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(awards).getNextStartedActivityForResult();
        assertEquals(3, pick.intent.getIntExtra("filter", 0));
        shadowOf(awards).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(file.getPath()));
        DataTest.await(() -> awards.findViewById(R.id.buttonDel).isEnabled());
        // The file holds every award, also those outside the days shown.
        assertEquals(awards.getString(R.string.importDoneCount, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(1, awards.getListView().getAdapter().getCount());
        awards.findViewById(R.id.btnSelectDate).performClick();
        Dialog range = dialog();
        // A range from 3 to 2 days ago holds neither award, so the list empties.
        pick(range, R.id.from, now - 3 * DAY);
        pick(range, R.id.to, now - 2 * DAY);
        range.findViewById(R.id.btnOk).performClick();
        assertEquals(0, awards.getListView().getAdapter().getCount());
        // Reset so that later tests see the default range.
        AwardsActivity.rangeStart = 0;
        AwardsActivity.startYear = 0;
    }

    @Test
    public void awardThresholdsRiseWithTimeAndSessions() {
        // The second argument picks a table. In table 1, 899 earns nothing (-1) and 900 earns
        // index 0. Table 0 gives 30 for 1 and 33 for 60, and table 4 gives nothing.
        assertEquals(-1, Award.lookupAwardIndex(899, 1));
        assertEquals(0, Award.lookupAwardIndex(900, 1));
        assertEquals(11, Award.lookupAwardIndex(3600, 2));
        assertEquals(29, Award.lookupAwardIndex(6000 * 60, 3));
        assertEquals(30, Award.lookupAwardIndex(1, 0));
        assertEquals(33, Award.lookupAwardIndex(60, 0));
        assertEquals(-1, Award.lookupAwardIndex(100, 4));
        // Indices map to drawables: 33 to s103 and 20 to r100.
        assertEquals(R.drawable.s103, Award.drawableResId(33));
        assertEquals(R.drawable.r100, Award.drawableResId(20));
        // An award is kept once; the date of the first one stays.
        assertEquals(DB.RESULT_INSERTED, DB.saveAward(context(), new Award(0, 5, 33)));
        // Saving kind 33 again, with date 9, fails with RESULT_ERROR, and the stored row keeps
        // date 5.
        assertEquals(DB.RESULT_ERROR, DB.saveAward(context(), new Award(0, 9, 33)));
        assertEquals(5, ((Award) DB.getAwards(context(), -1, -1).get(0)).dateMillis);
    }

    @Test
    public void sessionsOfBothTimersShowUpWithTheirAwards() throws Exception {
        // stopTimers clears any run left from an earlier test before two timers are started.
        stopTimers();
        // No preparation, rest or cool-down and one 2 s round, so each run ends within the 4 s
        // advanced.
        storeTraining(0, 2, 0, 0, 1);
        Activity classic = Robolectric.buildActivity(TimerActivity.class).setup().get();
        awaitSounds();
        // The classic screen starts a run on a click of its page container; NewTimer starts one
        // with its start button.
        classic.findViewById(R.id.containerPages).performClick();
        seconds(4);
        defaults().edit().putString("list_design", "edd_b").commit();
        Activity modern = Robolectric.buildActivity(NewTimer.class).setup().get();
        awaitSounds();
        modern.findViewById(R.id.start_button).performClick();
        seconds(4);
        // One stat is stored per finished run, one from each timer.
        assertEquals(2, Robolectric.buildActivity(StatsActivity.class).setup().get().getListView().getAdapter().getCount());
        ListView awards = Robolectric.buildActivity(AwardsActivity.class).setup().get().getListView();
        // A run earns kind 30, the index Award.lookupAwardIndex(1, 0) gives, and the list's first
        // row names it.
        assertEquals(context().getString(R.string.a30), text(awards.getAdapter().getView(0, null, awards), R.id.name));
    }
}
