/*
 * Click handler that parses the rest increment field into the static restIncrement, adds one only
 * while it is below 999, and writes the result back, so 998 becomes 999 and 999 stays.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$13
    implements android.view.View.OnClickListener
{

    NewTimer$13(NewTimer timer, View view)
    {
        this.timer = timer;
        view1 = view;
    }

    public void onClick(View view)
    {
        NewTimer.restIncrement = timer.parseViewInt(view1.findViewById(R.id.field_rest_inc));
        if (NewTimer.restIncrement < 999)
            NewTimer.restIncrement = NewTimer.restIncrement + 1;
        ((EditText)view1.findViewById(R.id.field_rest_inc)).setText((new StringBuilder(String.valueOf(NewTimer.restIncrement))).toString());
    }

    final NewTimer timer;
    final View view1;
}
