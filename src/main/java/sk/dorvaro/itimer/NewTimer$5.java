package sk.dorvaro.itimer;

import android.os.Message;

class NewTimer$5
    implements Runnable
{

    NewTimer$5(NewTimer newtimer)
    {
        timer = newtimer;
    }

    /**
     * Fills design entries 0–10 from stored paths, each paired with a resource id. Entry 11 gets
     * only a default.
     */
    public void run()
    {
        timer.designList.setEntry(0, Prefs.getPathPrepS(timer), 2131099654);
        timer.designList.setEntry(1, Prefs.getPathRoundS(timer), 2131099658);
        timer.designList.setEntry(2, Prefs.getPathRestS(timer), 2131099656);
        timer.designList.setEntry(3, Prefs.getPathCoolS(timer), 2131099649);
        timer.designList.setEntry(4, Prefs.getPathPrepT(timer), 2131099655);
        timer.designList.setEntry(5, Prefs.getPathRoundT(timer), 2131099651);
        timer.designList.setEntry(6, Prefs.getPathRestT(timer), 2131099657);
        timer.designList.setEntry(7, Prefs.getPathCoolT(timer), 2131099650);
        timer.designList.setEntry(8, Prefs.getPathFinish(timer), 2131099653);
        timer.designList.setEntry(9, Prefs.getPathRoundW(timer), 2131099660);
        timer.designList.setEntry(10, Prefs.getPathRoundStartW(timer), 2131099659);
        timer.designList.setDefaultEntry(11, 2131099648);
        // Message.obtain takes a pooled message. updateHandler receives arg1 = 1 50 ms later,
        // after all entries are set.
        Object obj = Message.obtain();
        ((Message) (obj)).arg1 = 1;
        timer.updateHandler.sendMessageDelayed(((Message) (obj)), 50L);
    }

    final NewTimer timer;
}
