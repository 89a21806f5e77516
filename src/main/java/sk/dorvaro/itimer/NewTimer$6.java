/*
 * Key listener that calls onEditFieldChanged on each key release; returning false leaves the event
 * unconsumed, so the field still handles the key.
 */
package sk.dorvaro.itimer;

import android.view.KeyEvent;
import android.view.View;

class NewTimer$6
    implements android.view.View.OnKeyListener
{

    NewTimer$6(NewTimer timer)
    {
        this.timer = timer;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if (keyevent.getAction() == KeyEvent.ACTION_UP)
            timer.onEditFieldChanged(view);
        return false;
    }

    final NewTimer timer;
}
