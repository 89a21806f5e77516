/*
 * Runnable that fills the sound manager's slots 0 to 10, each from a Prefs path plus a resource
 * id, and slot 11 with a default raw resource only. Only after the last slot is set does it post a
 * message with arg1 = 1 to tickHandler, 50 ms later.
 */
package sk.dorvaro.itimer;

import android.os.Message;

class TimerActivity$5
	implements Runnable
{

	final TimerActivity activity;

	TimerActivity$5(TimerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.soundManager.setEntry(0, Prefs.getPathPrepS(activity), 2131099654);
		activity.soundManager.setEntry(1, Prefs.getPathRoundS(activity), 2131099658);
		activity.soundManager.setEntry(2, Prefs.getPathRestS(activity), 2131099656);
		activity.soundManager.setEntry(3, Prefs.getPathCoolS(activity), 2131099649);
		activity.soundManager.setEntry(4, Prefs.getPathPrepT(activity), 2131099655);
		activity.soundManager.setEntry(5, Prefs.getPathRoundT(activity), 2131099651);
		activity.soundManager.setEntry(6, Prefs.getPathRestT(activity), 2131099657);
		activity.soundManager.setEntry(7, Prefs.getPathCoolT(activity), 2131099650);
		activity.soundManager.setEntry(8, Prefs.getPathFinish(activity), 2131099653);
		activity.soundManager.setEntry(9, Prefs.getPathRoundW(activity), 2131099660);
		activity.soundManager.setEntry(10, Prefs.getPathRoundStartW(activity), 2131099659);
		activity.soundManager.setDefaultEntry(11, R.raw.___);
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message message = Message.obtain();
		message.arg1 = 1;
		activity.tickHandler.sendMessageDelayed(message, 50L);
	}
}
