/*
 * Click handler that reads the round increment field into the static roundIncrement, subtracts one
 * only while it is above -999, and writes the value back, so negative values are allowed down to
 * -999.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$12
    implements android.view.View.OnClickListener
{

    NewTimer$12(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public void onClick(View view)
    {
        NewTimer.roundIncrement = timer.parseViewInt(view1.findViewById(R.id.field_round_inc));
        if (NewTimer.roundIncrement > -999)
            NewTimer.roundIncrement = NewTimer.roundIncrement - 1;
        ((EditText)view1.findViewById(R.id.field_round_inc)).setText((new StringBuilder(String.valueOf(NewTimer.roundIncrement))).toString());
    }

    final NewTimer timer;
    final View view1;
}
