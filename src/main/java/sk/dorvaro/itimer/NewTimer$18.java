/*
 * Long-press handler that parses the round increment field, subtracts ten only while the value is
 * above -990, and writes the result back, so -989 becomes -999 and -990 stays. Returning true
 * consumes the long press.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$18
    implements android.view.View.OnLongClickListener
{

    NewTimer$18(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public boolean onLongClick(View view)
    {
        NewTimer.roundIncrement = timer.parseViewInt(view1.findViewById(R.id.field_round_inc));
        if (NewTimer.roundIncrement > -990)
            NewTimer.roundIncrement = NewTimer.roundIncrement - 10;
        ((EditText)view1.findViewById(R.id.field_round_inc)).setText((new StringBuilder(String.valueOf(NewTimer.roundIncrement))).toString());
        return true;
    }

    final NewTimer timer;
    final View view1;
}
