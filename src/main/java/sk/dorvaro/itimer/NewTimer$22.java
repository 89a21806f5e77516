/*
 * Long-press handler that raises repeatIncrement by ten: it parses the repeat field, adjusts the
 * static value within its cap and writes it back as text. Returning true marks the long press as
 * consumed, so no normal click follows it.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$22
    implements android.view.View.OnLongClickListener
{

    NewTimer$22(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public boolean onLongClick(View view)
    {
        NewTimer.repeatIncrement = timer.parseViewInt(view1.findViewById(R.id.field_repeat));
        // Adds 10 only below 990, so repeatIncrement never passes 999: 989 becomes 999, and 990 stays.
        if (NewTimer.repeatIncrement < 990)
            NewTimer.repeatIncrement = NewTimer.repeatIncrement + 10;
        ((EditText)view1.findViewById(R.id.field_repeat)).setText((new StringBuilder(String.valueOf(NewTimer.repeatIncrement))).toString());
        return true;
    }

    final NewTimer timer;
    final View view1;
}
