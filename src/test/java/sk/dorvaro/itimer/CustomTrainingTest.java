/*
 * Drives CustomTrainingActivityICS under Robolectric. Trainings are added through the load
 * screen's result, the list is trimmed, cleared and restored, and rows are dragged, described,
 * shared and deleted through DynamicListView. The list is also run and saved as an extended
 * training, and ExportToNewTimerActivity hands every stored record back as its result. The helpers
 * act as the user: add answers the load request, touch sends one touch event to a given row, and
 * chooseFromMenu holds a row still to open its menu.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;

/**
 * The training list that runs one training after another, and the hand-over of all data to
 * another app.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTrainingTest {

    private static Training training(String name) {
        // All test trainings share the same settings, so only the name tells them apart in
        // names().
        return new Training(0, name, 2, 0, 5, 0, 20, 0, 10, 0, 0, 0, 0);
    }

    private static void add(CustomTrainingActivityICS list, Training training) {
        list.findViewById(R.id.btnLoad).performClick();
        ShadowActivity.IntentForResult load = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("sk.dorvaro.itimer.intent.action.load", load.intent.getAction());
        // The load screen's answer carries the training's text as the result intent's action, and
        // the activity appends that training to the list.
        shadowOf(list).receiveResult(load.intent, Activity.RESULT_OK, new Intent(training.toString()));
    }

    private static String names(CustomTrainingActivityICS list) {
        StringBuilder names = new StringBuilder();
        for (Object training : list.trainings) {
            names.append(((Training) training).name);
        }
        return names.toString();
    }

    private static void touch(ListView list, int action, int row, float dx) {
        // Laying the list out first gives every row a place on screen, which pointToPosition and
        // getChildAt depend on.
        if (action == MotionEvent.ACTION_DOWN) { // lays the rows out as they are now
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        long now = SystemClock.uptimeMillis();
        // The point sits 10 pixels inside the row's left edge plus dx, at half the row's height,
        // so a dx of 400 puts the release far to the side.
        MotionEvent event = MotionEvent.obtain(now, now, action, child.getLeft() + 10 + dx, child.getTop() + child.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
    }

    private static void chooseFromMenu(ListView list, int row, int item) {
        touch(list, MotionEvent.ACTION_DOWN, row, 0);
        // The pause lets the press become a long press, which picks the row up.
        idle(1000);
        // Releasing where the press began opens the row's context menu, and the given item is then
        // clicked.
        touch(list, MotionEvent.ACTION_UP, row, 0);
        shadowOf((AlertDialog) dialog()).clickOnItem(item);
    }

    @Test
    public void theListIsFilledTrimmedClearedAndKeptAcrossVisits() {
        ActivityController<CustomTrainingActivityICS> controller =
                Robolectric.buildActivity(CustomTrainingActivityICS.class).setup();
        CustomTrainingActivityICS list = controller.get();
        // An empty list shows this toast when the screen opens.
        assertEquals(list.getString(R.string.list_empty), ShadowToast.getTextOfLatestToast());
        add(list, training("A"));
        add(list, training("B"));
        add(list, training("C"));
        assertEquals("Total 00:03:15", text(list, R.id.counter));
        // A short press on reset takes off the last training; the long press further down empties
        // the list.
        list.findViewById(R.id.btnReset).performClick();
        assertEquals("AB", names(list));
        // Stopping the screen keeps the list, so a new screen shows the same two trainings.
        controller.pause().stop();
        CustomTrainingActivityICS again = Robolectric.buildActivity(CustomTrainingActivityICS.class).setup().get();
        assertEquals("AB", names(again));
        again.findViewById(R.id.btnReset).performLongClick();
        assertEquals(0, again.getListView().getAdapter().getCount());
    }

    @Test
    public void rowsAreDraggedIntoANewOrderDescribedSharedAndDeleted() {
        CustomTrainingActivityICS list = Robolectric.buildActivity(CustomTrainingActivityICS.class).setup().get();
        add(list, training("A"));
        add(list, training("B"));
        add(list, training("C"));
        ListView rows = list.getListView();
        touch(rows, MotionEvent.ACTION_DOWN, 0, 0);
        idle(1000);
        // Moving onto row 2 takes A from the top to the end in one step.
        touch(rows, MotionEvent.ACTION_MOVE, 2, 0);
        touch(rows, MotionEvent.ACTION_UP, 2, 0);
        assertEquals("BCA", names(list));
        // After the drag, a row held and let go in place opens its menu: Info, Share, Delete.
        chooseFromMenu(rows, 2, 0);
        // Info on row 2, which now holds A, opens a dialog titled with that training's name.
        assertEquals("A", shadowOf((AlertDialog) dialog()).getTitle().toString());
        chooseFromMenu(rows, 0, 1);
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds training B's fields, separated by semicolons.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(";B;2;"));
        // Delete from the menu removes C, the middle row, at once, with no confirmation.
        chooseFromMenu(rows, 1, 2);
        assertEquals("BA", names(list));
        touch(rows, MotionEvent.ACTION_DOWN, 1, 0);
        idle(1000);
        // Released 400 pixels to the right, more than half of the 480-pixel width, the row asks to
        // be deleted, and only the dialog's positive button removes it.
        touch(rows, MotionEvent.ACTION_UP, 1, 400);
        AlertDialog confirm = (AlertDialog) dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("B", names(list));
    }

    @Test
    public void runningTheListStartsTheTimerAndShowsTheSummaryWhenItEnds() {
        CustomTrainingActivityICS list = Robolectric.buildActivity(CustomTrainingActivityICS.class).setup().get();
        // Starting an empty list only shows the warning toast.
        list.findViewById(R.id.start).performClick();
        assertEquals(list.getString(R.string.list_empty), ShadowToast.getTextOfLatestToast());
        add(list, training("A"));
        add(list, training("B"));
        list.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult run = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("sk.dorvaro.itimer.intent.action.oldtimer", run.intent.getAction());
        // The run hands both trainings to the timer and asks it to start at once.
        assertTrue(run.intent.getBooleanExtra("start.right.away", false));
        assertEquals(2, run.intent.getStringArrayExtra("trainings").length);
        // A successful result from the timer opens the summary dialog.
        shadowOf(list).receiveResult(run.intent, Activity.RESULT_OK, null);
        assertEquals(list.getString(R.string.finish), text(dialog(), R.id.t_title));
    }

    @Test
    public void theListIsSavedAsAnExtendedTrainingAndLoadedBack() {
        CustomTrainingActivityICS list = Robolectric.buildActivity(CustomTrainingActivityICS.class).setup().get();
        list.findViewById(R.id.btnSaveExtended).performClick();
        assertEquals(list.getString(R.string.warn_empty_extended_list), ShadowToast.getTextOfLatestToast());
        add(list, training("A"));
        list.findViewById(R.id.btnSaveExtended).performClick();
        Intent save = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("sk.dorvaro.itimer.intent.action.save", save.getAction());
        // The save request carries the list as an extended training, and that text parses back to
        // the same first training.
        assertEquals("A", ((Training) Extended.parse(save.getStringExtra("training.extended")).getTrainingList().get(0)).name);
        list.findViewById(R.id.btnExportExtended).performClick();
        ShadowActivity.IntentForResult load = shadowOf(list).getNextStartedActivityForResult();
        assertTrue(load.intent.hasExtra("training.extended"));
        // The extended training's list is the trainings' texts joined by a separator; loading it
        // replaces the list and makes the extended training's name the screen title.
        Extended week = new Extended(0, "Week", 120, 2, training("X") + "\u02d9" + training("Y"));
        shadowOf(list).receiveResult(load.intent, CustomTrainingActivityICS.RESULT_EXTENDED, new Intent(week.toString()));
        assertEquals("XY", names(list));
        assertEquals("Week", list.getTitle().toString());
    }

    @Test
    public void anotherAppGetsEveryStoredThing() {
        DB.saveStat(context(), new Stat(0, 1000, 60, 40, 20));
        DB.saveTraining(context(), training("A"));
        DB.saveExtended(context(), new Extended(0, "L", 70, 1, training("A").toString()));
        // The export screen finishes at once, with all stored data in its result.
        Activity export = Robolectric.buildActivity(ExportToNewTimerActivity.class).setup().get();
        Intent data = shadowOf(export).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
        assertEquals(90000, data.getIntExtra("constant", 0));
        assertEquals("1\u02da1000\u02da60\u02da40\u02da20\u02d9", data.getStringExtra("stats"));
        assertTrue(data.getStringExtra("trainings").endsWith("\u02da0\u02da0\u02d9"));
        assertEquals("1;L;70;1;" + training("A") + "\n", data.getStringExtra("extendeds"));
        // No awards were stored, and the result has no awards extra.
        assertTrue(!data.hasExtra("awards"));
        assertTrue(export.isFinishing());
    }
}
