/*
 * Long-press handler that parses the rest increment field, subtracts ten only while the value is
 * above -990, and writes it back, so -989 becomes -999 and -990 stays. Returning true consumes the
 * press.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$20
    implements android.view.View.OnLongClickListener
{

    NewTimer$20(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public boolean onLongClick(View view)
    {
        NewTimer.restIncrement = timer.parseViewInt(view1.findViewById(R.id.field_rest_inc));
        if (NewTimer.restIncrement > -990)
            NewTimer.restIncrement = NewTimer.restIncrement - 10;
        ((EditText)view1.findViewById(R.id.field_rest_inc)).setText((new StringBuilder(String.valueOf(NewTimer.restIncrement))).toString());
        return true;
    }

    final NewTimer timer;
    final View view1;
}
