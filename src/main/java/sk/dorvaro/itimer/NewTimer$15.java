/*
 * Click handler for the repeat field: each click parses the field into the static repeatIncrement,
 * adjusts it and writes the text back, so the field and the static value agree after every click.
 */
package sk.dorvaro.itimer;

import android.view.View;
import android.widget.EditText;

class NewTimer$15
    implements android.view.View.OnClickListener
{

    NewTimer$15(NewTimer timer, View view)
    {
        this.timer = timer;
        // view1 is the view that contains the repeat field, separate from the clicked view passed
        // to onClick.
        view1 = view;
    }

    public void onClick(View view)
    {
        // Re-reads repeatIncrement from the field, then adds one. The cap is 999, so 999 stays 999.
        NewTimer.repeatIncrement = timer.parseViewInt(view1.findViewById(R.id.field_repeat));
        if (NewTimer.repeatIncrement < 999)
            NewTimer.repeatIncrement = NewTimer.repeatIncrement + 1;
        ((EditText)view1.findViewById(R.id.field_repeat)).setText((new StringBuilder(String.valueOf(NewTimer.repeatIncrement))).toString());
    }

    final NewTimer timer;
    final View view1;
}
