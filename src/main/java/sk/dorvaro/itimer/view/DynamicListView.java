/*
 * Lets the user reorder and delete rows of a list of trainings by touch. The long-click listener
 * starts a drag by storing the pressed row in dragPosition. onTouchEvent then moves that item in
 * the shared trainings list each time the finger enters another row. On release, it either asks
 * the hosting activity to delete the item or, when the row never moved, opens the row's context
 * menu. setTrainings must be given the adapter's own list before any drag.
 */
package sk.dorvaro.itimer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import sk.dorvaro.itimer.objects.Training;

/**
 * The list of the training queue. A long press picks a row up: dragging it over another row moves
 * it there, dragging it sideways off the list asks to delete it, and letting it go where it was
 * opens the row's context menu.
 */
public class DynamicListView extends ListView {

    /**
     * The activity that holds the list is told when a row is dragged off it.
     */
    public interface OnDeleteListener {
        void onTrainingDelete(Training training);
    }

    private ArrayList trainings;
    /**
     * INVALID_POSITION means no row is held; while a position is held, touches drive the drag
     * instead of the usual list handling.
     */
    private int dragPosition = INVALID_POSITION;
    private boolean moved;
    private float downX;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (dragPosition == position) {
                    return false; // the row is let go where it was: AbsListView opens its menu
                }
                dragPosition = position;
                moved = false;
                return true;
            }
        });
    }

    /**
     * The list that the rows show. A drag moves its items, so the adapter must show the same list.
     */
    public void setTrainings(ArrayList trainings) {
        this.trainings = trainings;
    }

    /**
     * While a row is picked up, the touch moves it, deletes it or opens its menu; otherwise the list
     * scrolls and clicks as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start x is taken at every press, held or not, because the release compares
            // against it to detect a sideways drag.
            downX = event.getX();
        }
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    // The item is removed and then inserted at the target, so the rows in between
                    // shift by one: with A B C, dragging A onto row 2 removes A to give B C, then
                    // inserts it to give B C A.
                    trainings.add(target, trainings.remove(dragPosition));
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    dragPosition = target;
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                int position = dragPosition;
                // Sideways means more than half the list's width from where the press began: on a
                // 480-pixel list, 400 pixels counts and 200 does not. Deletion only happens when
                // the activity implements OnDeleteListener.
                if (Math.abs(event.getX() - downX) > getWidth() / 2 && getContext() instanceof OnDeleteListener) {
                    ((OnDeleteListener) getContext()).onTrainingDelete((Training) trainings.get(position));
                } else if (!moved) {
                    // Child indices count from the first visible row, so the position is shifted
                    // by getFirstVisiblePosition.
                    showContextMenuForChild(getChildAt(position - getFirstVisiblePosition()));
                }
                dragPosition = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }
}
