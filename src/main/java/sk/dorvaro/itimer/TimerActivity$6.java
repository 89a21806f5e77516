/*
 * Key listener that hands the edited view to onEditFieldChanged. Returning false leaves the key
 * event unconsumed, so the view's own key handling still runs.
 */
package sk.dorvaro.itimer;

import android.view.KeyEvent;
import android.view.View;

class TimerActivity$6
	implements android.view.View.OnKeyListener
{

	final TimerActivity activity;

	TimerActivity$6(TimerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// reacts on key release only
		if (keyevent.getAction() == KeyEvent.ACTION_UP)
		{
			activity.onEditFieldChanged(view);
		}
		return false;
	}
}
