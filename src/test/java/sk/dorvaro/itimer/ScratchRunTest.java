package sk.dorvaro.itimer;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchRunTest {
    @Test public void run() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("skhalmiitimer", 0).edit().putInt("value_prep_s", 3).putInt("value_round_s", 2).putInt("value_rest_s", 1)
            .putInt("value_cool_s", 2).putInt("value_rounds", 2).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit().putString("list_design","edd_b").commit();
        ActivityController<NewTimer> ctl = Robolectric.buildActivity(NewTimer.class).setup();
        NewTimer a = ctl.get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("enabled " + a.findViewById(R.id.start_button).isEnabled() + " total " + ((TextView) a.findViewById(R.id.field_d_total)).getText());
        a.findViewById(R.id.start_button).performClick();
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(i + " phase " + NewTimer.phase + " signal " + NewTimer.displayCode + " " + ((TextView) a.findViewById(R.id.phase_time)).getText()
              + " | " + ((TextView) a.findViewById(R.id.current_round)).getText() + " | " + ((TextView) a.findViewById(R.id.total_banner)).getText() + " running " + NewTimer.running);
        }
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
