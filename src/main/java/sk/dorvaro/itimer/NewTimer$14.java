/*
 * Click handler that parses the rest increment field into the static restIncrement, subtracts one
 * only while it is above -999, and writes the value back, so -998 becomes -999 and that floor
 * holds.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$14
    implements android.view.View.OnClickListener
{

    NewTimer$14(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public void onClick(View view)
    {
        NewTimer.restIncrement = timer.parseViewInt(view1.findViewById(R.id.field_rest_inc));
        if (NewTimer.restIncrement > -999)
            NewTimer.restIncrement = NewTimer.restIncrement - 1;
        ((EditText)view1.findViewById(R.id.field_rest_inc)).setText((new StringBuilder(String.valueOf(NewTimer.restIncrement))).toString());
    }

    final NewTimer timer;
    final View view1;
}
