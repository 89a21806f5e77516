/*
 * Runnable that fills the activity's sound manager with twelve entries. Slots 0 to 10 each get a
 * path from Prefs together with a resource id, and slot 11 gets only a default resource id. After
 * that it posts a message to timerHandler.
 */
package sk.dorvaro.itimer;

import android.os.Message;

class NewTimer$5
    implements Runnable
{

    NewTimer$5(NewTimer timer)
    {
        this.timer = timer;
    }

    public void run()
    {
        // Slots 0 to 3 take the S getters and slots 4 to 7 the T getters, both in the order prep,
        // round, rest and cool. Finish, round W and round start W then fill slots 8 to 10.
        timer.soundManager.setEntry(0, Prefs.getPathPrepS(timer), 2131099654);
        timer.soundManager.setEntry(1, Prefs.getPathRoundS(timer), 2131099658);
        timer.soundManager.setEntry(2, Prefs.getPathRestS(timer), 2131099656);
        timer.soundManager.setEntry(3, Prefs.getPathCoolS(timer), 2131099649);
        timer.soundManager.setEntry(4, Prefs.getPathPrepT(timer), 2131099655);
        timer.soundManager.setEntry(5, Prefs.getPathRoundT(timer), 2131099651);
        timer.soundManager.setEntry(6, Prefs.getPathRestT(timer), 2131099657);
        timer.soundManager.setEntry(7, Prefs.getPathCoolT(timer), 2131099650);
        timer.soundManager.setEntry(8, Prefs.getPathFinish(timer), 2131099653);
        timer.soundManager.setEntry(9, Prefs.getPathRoundW(timer), 2131099660);
        timer.soundManager.setEntry(10, Prefs.getPathRoundStartW(timer), 2131099659);
        timer.soundManager.setDefaultEntry(11, 2131099648);
        // Message.obtain takes a pooled message. timerHandler receives arg1 = 1 50 ms later,
        // after all entries are set.
        Message message = Message.obtain();
        message.arg1 = 1;
        timer.timerHandler.sendMessageDelayed(message, 50L);
    }

    final NewTimer timer;
}
