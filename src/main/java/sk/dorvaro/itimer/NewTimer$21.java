/*
 * Long-press handler that lowers repeatIncrement by ten: it parses the repeat field, adjusts the
 * static value and writes it back as text. Returning true marks the long press as consumed, so the
 * view's normal click does not also fire.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$21
    implements android.view.View.OnLongClickListener
{

    NewTimer$21(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public boolean onLongClick(View view)
    {
        NewTimer.repeatIncrement = timer.parseViewInt(view1.findViewById(R.id.field_repeat));
        // Subtracts 10 only above 9, so repeatIncrement never goes negative: 10 becomes 0, and 9 stays
        // 9.
        if (NewTimer.repeatIncrement > 9)
            NewTimer.repeatIncrement = NewTimer.repeatIncrement - 10;
        ((EditText)view1.findViewById(R.id.field_repeat)).setText((new StringBuilder(String.valueOf(NewTimer.repeatIncrement))).toString());
        return true;
    }

    final NewTimer timer;
    final View view1;
}
