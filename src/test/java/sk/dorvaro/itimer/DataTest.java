/*
 * Drives the save and load screens, the file explorer, the download form and the Training and
 * Extended text codecs under Robolectric, then checks what lands in DB, in toasts, in dialogs and
 * in result intents. Small helpers open a SaveActivity with one intent extra, fake context-menu
 * picks, and poll while worker threads finish. Database rows and files written by one step are
 * read by the next, so the order of steps inside each test matters. Download and upload tests also
 * need TestServer running.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Training;

/**
 * Saving, loading, files, downloads and uploads of trainings, and the text forms they travel in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Shared fixture whose text form is passed into screens and saved again and again. The share
     * checks expect a training with these values to show a total of 04:40.
     */
    private static final Training TABATA = new Training(0, "Tabata", 8, 0, 10, 0, 20, 0, 10, 0, 30, 0, 0);

    /** A context menu item of the row at the given position. */
    static MenuItem menuItem(int id, final int position) {
        // The row position goes into both the position and the id of the menu info, and the target
        // view is null, so a handler can rely only on the position.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    /** Lets a worker thread post its answer, for at most five seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each wait, so one that is already true returns at once.
        // After 50 rounds it returns without failing, and the assertion that follows reports the
        // timeout.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            // The sleep gives the worker thread time, and idle is called in each round so that an
            // answer it posted is handled before the next check.
            idle(100);
        }
    }

    /**
     * The "training" extra carries a Training text form and "training.extended" an Extended one.
     * setup() takes the screen through create, start and resume before it is returned.
     */
    private static SaveActivity saving(String extra, String value) {
        return Robolectric.buildActivity(SaveActivity.class, new Intent("sk.dorvaro.itimer.intent.action.save")
                .putExtra(extra, value)).setup().get();
    }

    /**
     * Sets the name box, then presses save; the tests confirm no dialog after it, so each call
     * writes to DB at once.
     */
    private static void saveAs(SaveActivity save, String name) {
        ((EditText) save.findViewById(R.id.training_name_input)).setText(name);
        save.findViewById(R.id.save_use).performClick();
    }

    @Test
    public void savingUpdatesAnExistingNameAndTheListSelectsDeletesDescribesAndShares() {
        // The name box starts out filled with the name of the passed training.
        SaveActivity save = saving("training", TABATA.toString());
        assertEquals("Tabata", text(save, R.id.training_name_input));
        saveAs(save, "Morning");
        saveAs(save, "Evening");
        // Saving an existing name again keeps the count at two and shows the training_exists toast
        // instead of adding a row.
        saveAs(save, "Morning");
        assertEquals(save.getString(R.string.training_exists), ShadowToast.getTextOfLatestToast());
        List saved = DB.getAllTrainings(save);
        assertEquals(2, saved.size());
        ListView list = save.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Item id 3 opens a description dialog titled with the row's name; row 0 holds Evening
        // here.
        save.onContextItemSelected(menuItem(3, 0));
        assertEquals("Evening", shadowOf((android.app.AlertDialog) dialog()).getTitle().toString());
        // Item id 5 starts a chooser whose EXTRA_INTENT holds the share. Its subject is the name
        // followed by the total time, and its text is the encoded training.
        save.onContextItemSelected(menuItem(5, 0));
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Evening (04:40)"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(";Evening;8;0;10;0;20"));
        // Row 1 holds Morning; after the delete is confirmed, Evening is the only training left.
        list.setItemChecked(1, true);
        save.findViewById(R.id.save_delete).performClick();
        dialog().findViewById(R.id.ok).performClick();
        assertEquals("Evening", ((Training) DB.getAllTrainings(save).get(0)).name);
        // On the save screen, item id 4 picks the row: the screen returns RESULT_OK with the
        // training's text form as the result intent's action.
        save.onContextItemSelected(menuItem(4, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals("Evening", Training.parse(shadowOf(save).getResultIntent().getAction()).name);
    }

    @Test
    public void aTrainingListIsSavedAsAnExtendedTraining() {
        Extended list = new Extended(0, "Week", 560, 2, TABATA + "\u02d9" + TABATA);
        // The "training.extended" extra turns the save screen to lists, labelled
        // extended_training_label, and saves go to the list table.
        SaveActivity save = saving("training.extended", list.toString());
        assertEquals(save.getString(R.string.extended_training_label), text(save, R.id.save_label));
        saveAs(save, "Week A");
        // The saved list keeps the typed title and both trainings.
        Extended saved = (Extended) DB.getExtendedList(save).get(0);
        assertEquals("Week A", saved.getTitle());
        assertEquals(2, saved.getTrainingList().size());
    }

    @Test
    public void loadingStartsDeletesDescribesAndSharesSavedTrainings() {
        // Both trainings are in DB before the screen opens, so the adapter reads them on create.
        DB.saveTraining(context(), TABATA);
        DB.saveTraining(context(), new Training(0, "Long", 1, 0, 0, 30, 0, 0, 0, 0, 0, 0, 0));
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertEquals(2, load.getListView().getAdapter().getCount());
        // Row 1 holds Tabata although it was saved first, so the rows do not follow the save
        // order.
        load.onContextItemSelected(menuItem(3, 1));
        assertEquals("Tabata", shadowOf((android.app.AlertDialog) dialog()).getTitle().toString());
        // The send button shares Long, which sits at row 0.
        load.findViewById(R.id.load_send_btn).performClick();
        Intent share = shadowOf(load).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Long"));
        // On the load screen, item id 4 deletes after the yes button, where the save screen uses
        // the same id to pick.
        load.onContextItemSelected(menuItem(4, 0));
        dialog().findViewById(R.id.d_btn_yes).performClick();
        assertEquals(1, load.getListView().getAdapter().getCount());
        load.getListView().setItemChecked(0, true);
        // Start with a checked row answers RESULT_OK and the training's text form, just as picking
        // does on the save screen.
        load.findViewById(R.id.load_start_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
        assertEquals("Tabata", Training.parse(shadowOf(load).getResultIntent().getAction()).name);

        // The list is saved straight to DB. An empty "training.extended" extra then opens the load
        // screen on lists, with the text_e_list header.
        DB.saveExtended(context(), new Extended(0, "Pair", 70, 1, new Training(0, "Inner", 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0).toString()));
        LoadActivity lists = Robolectric.buildActivity(LoadActivity.class,
                new Intent("sk.dorvaro.itimer.intent.action.load").putExtra("training.extended", "")).setup().get();
        assertEquals(lists.getString(R.string.text_e_list), text(lists, R.id.content_header));
        lists.findViewById(R.id.load_start_btn).performClick();
        // Starting a list answers CustomTrainingActivityICS.RESULT_EXTENDED instead of RESULT_OK,
        // with the Extended text as the action.
        assertEquals(CustomTrainingActivityICS.RESULT_EXTENDED, shadowOf(lists).getResultCode());
        assertEquals("Pair", Extended.parse(shadowOf(lists).getResultIntent().getAction()).getTitle());
        // Tabata alone was left after the delete, so one more training was stored between then and
        // here.
        assertEquals(2, DB.getAllTrainings(lists).size());
    }

    @Test
    public void presetsExportToAFileThatTheExplorerPicksAndTheLoadScreenImports() throws Exception {
        // An empty file imported into an empty list leaves the import button on.
        File none = new File(context().getFilesDir(), "none.iti");
        // Created with no content at all.
        none.createNewFile();
        LoadActivity empty = Robolectric.buildActivity(LoadActivity.class).setup().get();
        empty.findViewById(R.id.load_import_btn).performClick();
        dialog().findViewById(R.id.d_btn_yes).performClick();
        ShadowActivity.IntentForResult first = shadowOf(empty).getNextStartedActivityForResult();
        // The explorer's answer is faked: the chosen path travels as the result intent's action.
        shadowOf(empty).receiveResult(first.intent, Activity.RESULT_OK, new Intent(none.getAbsolutePath()));
        // The import runs off the main thread, so the wait polls for the toast reporting 0
        // imported.
        await(() -> empty.getString(R.string.load_data_imported, 0).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(empty.findViewById(R.id.load_import_btn).isEnabled());
        DB.saveTraining(context(), TABATA);
        // One training and one list are what the export writes to the file.
        DB.saveExtended(context(), new Extended(0, "Pair", 560, 2, TABATA + "\u02d9" + TABATA));
        SaveActivity save = saving("training", TABATA.toString());
        File file = new File(Environment.getExternalStorageDirectory(), "itimer/myPresets.iti");
        // mkdirs makes a directory at the file's own path, so the first export cannot write there
        // and shows export_error.
        file.mkdirs();
        save.findViewById(R.id.save_as_preset).performClick();
        dialog().findViewById(R.id.ok).performClick();
        assertEquals(save.getString(R.string.export_error), ShadowToast.getTextOfLatestToast());
        // With the directory gone, the export dialog offers myPresets as the name, and confirming
        // it creates the file at that path.
        file.delete();
        save.findViewById(R.id.save_as_preset).performClick();
        Dialog export = dialog();
        assertEquals("myPresets", ((EditText) export.findViewById(R.id.filename_box)).getText().toString());
        export.findViewById(R.id.ok).performClick();
        assertTrue(file.isFile());
        // Deleting id 1 from both tables is meant to empty DB, so the import below is what brings
        // the training and the list back.
        DB.deleteTraining(context(), 1);
        DB.deleteExtended(context(), 1);

        // Opened with filter 1, the same value the load screen puts in its pick request below.
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class,
                new Intent("sk.dorvaro.itimer.intent.action.fileexplorer").putExtra("filter", 1)).setup().get();
        browse(explorer, file);
        // Clicking the file finishes the explorer with the file's absolute path as the result
        // action.
        assertEquals(file.getAbsolutePath(), shadowOf(explorer).getResultIntent().getAction());

        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        load.findViewById(R.id.load_import_btn).performClick();
        dialog().findViewById(R.id.d_btn_yes).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(load).getNextStartedActivityForResult();
        assertEquals(1, pick.intent.getIntExtra("filter", 0));
        shadowOf(load).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(file.getAbsolutePath()));
        // The adapter shows the single training, while the toast counts both imported entries and
        // the list returns under its title.
        await(() -> load.getListView().getAdapter().getCount() == 1);
        assertEquals(load.getString(R.string.load_data_imported, 2), ShadowToast.getTextOfLatestToast());
        assertEquals("Pair", ((Extended) DB.getExtendedList(load).get(0)).getTitle());
    }

    /** Clicks from the root folder down to the file, as a user browses to it. */
    private static void browse(FileExplorerActivity explorer, File file) {
        java.util.ArrayList<File> steps = new java.util.ArrayList<>();
        // Walks parents up to the top, adding each one in front, so the steps run from the top
        // folder down. The root itself has no parent and is not added.
        for (File f = file; f.getParentFile() != null; f = f.getParentFile()) {
            steps.add(0, f);
        }
        // A listing that starts with a "/" entry has that entry clicked before the walk begins.
        if ("/".equals(names(explorer).get(0))) {
            shadowOf(explorer.getListView()).performItemClick(0);
        }
        for (File step : steps) {
            // Each step is found by its shown name, with a trailing slash for directories; a name
            // that is not shown gives the index -1.
            shadowOf(explorer.getListView()).performItemClick(
                    names(explorer).indexOf(step.getName() + (step.isDirectory() ? "/" : "")));
        }
    }

    private static List names(FileExplorerActivity explorer) {
        // Reads the explorer's private displayNames field by reflection, so renaming that field
        // breaks browse.
        return org.robolectric.util.ReflectionHelpers.getField(explorer, "displayNames");
    }

    @Test
    public void aLargeFileIsPickedOnlyAfterConfirmation() throws Exception {
        File big = new File(Environment.getExternalStorageDirectory(), "big.its");
        FileWriter out = new FileWriter(big);
        // Ten thousand lines make the file large enough that the explorer asks before returning
        // it.
        for (int i = 0; i < 10000; i++) {
            out.write("0\u02da" + i + "\u02da60\u02da40\u02da20\n");
        }
        out.close();
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class,
                new Intent("sk.dorvaro.itimer.intent.action.fileexplorer").putExtra("filter", 2)).setup().get();
        browse(explorer, big);
        // No result yet: the pick waits on the confirmation dialog.
        assertNull(shadowOf(explorer).getResultIntent());
        dialog().findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(big.getAbsolutePath(), shadowOf(explorer).getResultIntent().getAction());
    }

    private static LoadActivity downloaded(boolean extended, int maxTotal, String title) throws Exception {
        // Opens the load screen, on lists when extended is true, and presses download. The
        // DownloadStep1Activity form is then built by hand from the requested intent, because
        // Robolectric does not launch started activities.
        TestServer.ensureRunning();
        Intent intent = new Intent("sk.dorvaro.itimer.intent.action.load");
        if (extended) {
            intent.putExtra("training.extended", "");
        }
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
        load.findViewById(R.id.load_download_additional_btn).performClick();
        ShadowActivity.IntentForResult form = shadowOf(load).getNextStartedActivityForResult();
        DownloadStep1Activity filter = Robolectric.buildActivity(DownloadStep1Activity.class, new Intent(form.intent)).setup().get();
        ((Spinner) filter.findViewById(R.id.spinMaxTotal)).setSelection(maxTotal);
        ((Spinner) filter.findViewById(R.id.spinOrderBy)).setSelection(2);
        ((EditText) filter.findViewById(R.id.inputTitle)).setText(title);
        filter.findViewById(R.id.btnDownload).performClick();
        // The form's result code and intent are handed back to the load screen as if the form had
        // returned. The wait ends once the pb2 progress bar is no longer visible.
        shadowOf(load).receiveResult(form.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> load.findViewById(R.id.pb2).getVisibility() != android.view.View.VISIBLE);
        return load;
    }

    @Test
    public void downloadsFollowTheFormAndAStartedDownloadIsSaved() throws Exception {
        // Spinner position 2 for the maximum total, an empty title, and order position 2 for every
        // call.
        LoadActivity load = downloaded(false, 2, "");
        assertEquals(load.getString(R.string.load_data_loaded), ShadowToast.getTextOfLatestToast());
        // At most five minutes, the shortest first: Tabata (4:40) is in, Pyramid (8:50) is not.
        int tabata = -1;
        // last starts at 0, so the first row passes with any non-negative total. Each later row
        // must not fall below the one before it.
        for (int row = 0, last = 0; row < load.getListView().getAdapter().getCount(); row++) {
            Training shown = (Training) load.getListView().getAdapter().getItem(row);
            int total = shown.totalMinutes(load);
            assertTrue(total <= 300 && total >= last && !"Pyramid".equals(shown.name));
            last = total;
            tabata = "Tabata".equals(shown.name) ? row : tabata;
        }
        load.getListView().setItemChecked(tabata, true);
        load.findViewById(R.id.load_start_btn).performClick();
        // Starting a downloaded training stores it, and it is the only training in DB.
        assertEquals("Tabata", ((Training) DB.getAllTrainings(load).get(0)).name);
        // A title that matches nothing gives an empty list and leaves the download button enabled.
        LoadActivity none = downloaded(false, 0, "no such training");
        assertEquals(0, none.getListView().getAdapter().getCount());
        assertTrue(none.findViewById(R.id.load_download_additional_btn).isEnabled());
        // On lists the progress bar ends GONE, not just hidden.
        assertEquals(android.view.View.GONE, downloaded(true, 0, "no such list").findViewById(R.id.pb2).getVisibility());
        LoadActivity lists = downloaded(true, 0, "tabata");
        // The lowercase title "tabata" still finds "Warm-up and tabata".
        assertEquals("Warm-up and tabata", ((Extended) lists.getListView().getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void uploadsReachTheServerAndItsRefusalIsShown() throws Exception {
        TestServer.ensureRunning();
        // nanoTime keeps each run's upload name apart from earlier uploads on the server.
        String name = "Upload " + System.nanoTime();
        DB.saveTraining(context(), new Training(0, name, 2, 0, 5, 0, 30, 0, 10, 0, 0, 0, 0));
        DB.saveTraining(context(), new Training(0, "Bad\u02daname", 1, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0));
        SaveActivity save = saving("training", TABATA.toString());
        // Rows go from 1 down to 0: row 1 must upload with post_successful, and row 0 must be
        // refused with post_unsuccessful.
        for (int row = 1; row >= 0; row--) {
            save.getListView().setItemChecked(row, true);
            save.findViewById(R.id.save_upload).performClick();
            dialog().findViewById(R.id.ok).performClick();
            // The wait ends once the upload button is enabled again.
            await(() -> save.findViewById(R.id.save_upload).isEnabled());
            assertEquals(save.getString(row == 1 ? R.string.post_successful : R.string.post_unsuccessful),
                    ShadowToast.getTextOfLatestToast());
        }
        // Downloading by the exact unique name returns the upload as the first row.
        assertEquals(name, ((Training) downloaded(false, 0, name).getListView().getAdapter().getItem(0)).name);

        Extended list = new Extended(0, "Shared " + System.nanoTime(), 560, 2, TABATA + "\u02d9" + TABATA);
        DB.saveExtended(context(), list);
        SaveActivity saveList = saving("training.extended", list.toString());
        saveList.getListView().setItemChecked(0, true);
        saveList.findViewById(R.id.save_upload).performClick();
        dialog().findViewById(R.id.ok).performClick();
        await(() -> saveList.findViewById(R.id.save_upload).isEnabled());
        // The uploaded list is found again by its unique title on the list download.
        assertEquals(list.getTitle(), ((Extended) downloaded(true, 0, list.getTitle()).getListView().getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void textFormsReadBackWhatTheyWriteAndSkipWhatIsNoTraining() {
        Training back = Training.parse(TABATA.toString());
        // toString and parse give back exactly the same text.
        assertEquals(TABATA.toString(), back.toString());
        // Too few fields make parse return null rather than throw.
        assertNull(Training.parse("Tabata\u02da8"));
        // encode starts with a separator before the name, drops the id, and turns the space into
        // "+".
        assertEquals(";Two+words;1;0;0;0;5;0;0;0;0;0;0", new Training(0, "Two words", 1, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0).encode());
        // parseAll skips the blank line and the HTML line and keeps only the one real training.
        assertEquals(1, Training.parseAll(context(), "\n" + TABATA + "\n<html>\n").size());
        Extended list = Extended.parse(new Extended(4, "A;B", 60, 1, TABATA.toString()).toString());
        // A ";" in the title comes back as ",", and the date 4 survives the round trip.
        assertEquals("A,B", list.getTitle());
        assertEquals(4, list.getDate());
        assertEquals("Tabata", ((Training) list.getTrainingList().get(0)).name);
        // importAll keeps the list line and skips the line that holds no list.
        assertEquals(1, Extended.importAll(context(), list + "\nno list\n").size());
    }

    @Test
    public void savingByNameUpdatesAndAFileImportCountsOnlyGoodLines() throws Exception {
        assertEquals(DB.RESULT_INSERTED, DB.saveTraining(context(), TABATA));
        // Saving under an existing name reports RESULT_UPDATED and replaces the values: one row
        // stays, and its repeats become 4.
        assertEquals(DB.RESULT_UPDATED, DB.saveTraining(context(), new Training(0, "Tabata", 4, 0, 0, 0, 20, 0, 10, 0, 0, 0, 0)));
        assertEquals(1, DB.getAllTrainings(context()).size());
        assertEquals(4, ((Training) DB.getAllTrainings(context()).get(0)).repeats);
        File file = new File(context().getFilesDir(), "mixed.iti");
        FileWriter out = new FileWriter(file);
        // Two good entries, a training and a list, sit among lines that are not entries.
        out.write(new Training(0, "Sprint", 6, 0, 0, 0, 15, 0, 45, 0, 0, 0, 0) + "\nbroken\n=extended=\n"
                + new Extended(0, "Set", 60, 1, TABATA.toString()) + "\nbroken;list\n");
        out.close();
        // importFile counts only the two good entries; afterwards Tabata and Sprint are the
        // trainings in DB.
        assertEquals(2, Training.importFile(context(), file.getPath()));
        assertEquals(2, DB.getAllTrainings(context()).size());
    }
}
