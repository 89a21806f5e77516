/*
 * Click handler that parses the repeat field into the static repeatIncrement, subtracts one only
 * while it is above zero, and writes the result back, so unlike the round and rest increments,
 * repeat never goes negative.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$16
    implements android.view.View.OnClickListener
{

    NewTimer$16(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public void onClick(View view)
    {
        NewTimer.repeatIncrement = timer.parseViewInt(view1.findViewById(R.id.field_repeat));
        if (NewTimer.repeatIncrement > 0)
            NewTimer.repeatIncrement = NewTimer.repeatIncrement - 1;
        ((EditText)view1.findViewById(R.id.field_repeat)).setText((new StringBuilder(String.valueOf(NewTimer.repeatIncrement))).toString());
    }

    final NewTimer timer;
    final View view1;
}
