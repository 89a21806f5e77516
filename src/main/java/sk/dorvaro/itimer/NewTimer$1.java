/*
 * Dispatches clicks from the timer screen on view id, acting on a NewTimer activity and its static
 * fields. Each click first gets the slide-in animation and, when the timer is neither running nor
 * paused, a readAllFields call, so the static values match the fields before a case changes them.
 * Stepper cases move minute and second pairs as one clock value and redraw with populateFields.
 * The other cases open screens by intent action, start or stop the training, toggle pause or flip
 * a stored preference.
 */
package sk.dorvaro.itimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import sk.dorvaro.itimer.objects.Training;

class NewTimer$1
    implements android.view.View.OnClickListener
{

    NewTimer$1(NewTimer timer)
    {
        this.timer = timer;
    }

    public void onClick(View view)
    {
        view.setAnimation(timer.slideInAnimation);
        // While running or paused, the fields are not read and the cases work on the static values
        // as they stand.
        if (!NewTimer.running && !NewTimer.paused)
            timer.readAllFields();
        switch (view.getId())
        {
        case 2131492962:
            // Load here and save below both use request code 0.
            timer.startActivityForResult(new Intent("sk.dorvaro.itimer.intent.action.load"), 0);
            break;

        case 2131492965:
            timer.startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
            break;

        case 2131493014:
        {
            Intent intent = new Intent("sk.dorvaro.itimer.intent.action.save");
            // The training gets id 0 and the activity title as its name, with every current static
            // value, and travels as its toString text under the key training.
            intent.putExtra("training", (new Training(0L, timer.getTitle().toString(), NewTimer.rounds, NewTimer.prepMinutes, NewTimer.prepSeconds, NewTimer.roundMinutes, NewTimer.roundSeconds, NewTimer.restMinutes, NewTimer.restSeconds, NewTimer.coolMinutes, NewTimer.coolSeconds, NewTimer.roundIncrement, NewTimer.restIncrement)).toString());
            timer.startActivityForResult(intent, 0);
            break;
        }

        case 2131493026:
            // The decrement borrows from minutes: 2:00 becomes 1:59, 0:05 becomes 0:04, and 0:00
            // stays 0:00, so neither part goes below zero. Round, rest and cool follow the same
            // pattern.
            if (NewTimer.prepSeconds > 0)
            {
                NewTimer.prepSeconds--;
            } else
            if (NewTimer.prepMinutes > 0)
            {
                NewTimer.prepMinutes--;
                NewTimer.prepSeconds = 59;
            }
            // populateFields runs even when a bound blocks the change, so every stepper click
            // rewrites the fields from the static values.
            timer.populateFields();
            break;

        case 2131493028:
            // The increment carries into minutes: 1:59 becomes 2:00, and 999:59 is the ceiling and
            // no longer changes.
            if (NewTimer.prepSeconds < 59)
            {
                NewTimer.prepSeconds++;
            } else
            if (NewTimer.prepMinutes < 999)
            {
                NewTimer.prepSeconds = 0;
                NewTimer.prepMinutes++;
            }
            timer.populateFields();
            break;

        case 2131493029:
            if (NewTimer.roundSeconds > 0)
            {
                NewTimer.roundSeconds--;
            } else
            if (NewTimer.roundMinutes > 0)
            {
                NewTimer.roundMinutes--;
                NewTimer.roundSeconds = 59;
            }
            timer.populateFields();
            break;

        case 2131493031:
            if (NewTimer.roundSeconds < 59)
            {
                NewTimer.roundSeconds++;
            } else
            if (NewTimer.roundMinutes < 999)
            {
                NewTimer.roundSeconds = 0;
                NewTimer.roundMinutes++;
            }
            timer.populateFields();
            break;

        case 2131493032:
            if (NewTimer.restSeconds > 0)
            {
                NewTimer.restSeconds--;
            } else
            if (NewTimer.restMinutes > 0)
            {
                NewTimer.restMinutes--;
                NewTimer.restSeconds = 59;
            }
            timer.populateFields();
            break;

        case 2131493034:
            if (NewTimer.restSeconds < 59)
            {
                NewTimer.restSeconds++;
            } else
            if (NewTimer.restMinutes < 999)
            {
                NewTimer.restSeconds = 0;
                NewTimer.restMinutes++;
            }
            timer.populateFields();
            break;

        case 2131493036:
            if (NewTimer.coolSeconds > 0)
            {
                NewTimer.coolSeconds--;
            } else
            if (NewTimer.coolMinutes > 0)
            {
                NewTimer.coolMinutes--;
                NewTimer.coolSeconds = 59;
            }
            timer.populateFields();
            break;

        case 2131493038:
            if (NewTimer.coolSeconds < 59)
            {
                NewTimer.coolSeconds++;
            } else
            if (NewTimer.coolMinutes < 999)
            {
                NewTimer.coolSeconds = 0;
                NewTimer.coolMinutes++;
            }
            timer.populateFields();
            break;

        case 2131493040:
            // Rounds stay within 0 to 999; a click at either bound only redraws.
            if (NewTimer.rounds > 0)
                NewTimer.rounds--;
            timer.populateFields();
            break;

        case 2131493042:
            if (NewTimer.rounds < 999)
                NewTimer.rounds++;
            timer.populateFields();
            break;

        case 2131493045:
            timer.startTraining();
            break;

        case 2131493046:
            timer.showRoundsDialog();
            break;

        case 2131493047:
        case 2131493064:
            // Two different ids open the same preferences screen.
            timer.startActivity(new Intent("sk.dorvaro.itimer.intent.action.preferences"));
            break;

        case 2131493048:
            timer.startActivity(new Intent("sk.dorvaro.itimer.intent.action.statsandawards"));
            break;

        case 2131493062:
            // Flips pause without touching running; updatePauseButton then redraws the button for
            // the new state.
            NewTimer.paused = !NewTimer.paused;
            timer.updatePauseButton();
            break;

        case 2131493063:
            timer.stopTraining();
            break;

        case 2131493065:
        {
            // Stores the opposite of the current sound setting. commit writes synchronously, so
            // the value is stored before the click ends.
            boolean enabled = !Prefs.isSoundsEnabled(timer);
            SharedPreferences.Editor editor = timer.getSharedPreferences("skhalmiitimer", 0).edit();
            editor.putBoolean("sounds_enabled", enabled);
            editor.commit();
            break;
        }

        case 2131493067:
        {
            // Uses the same read, flip and commit steps as the sound toggle, under vibrate_enabled
            // in the same preferences file.
            boolean enabled = !Prefs.isVibrateEnabled(timer);
            SharedPreferences.Editor editor = timer.getSharedPreferences("skhalmiitimer", 0).edit();
            editor.putBoolean("vibrate_enabled", enabled);
            editor.commit();
            break;
        }

        default:
            break;
        }
        // The animation set at the top of this method starts only after the case has run. Every
        // click, including unknown ids, ends with the button vibration.
        view.getAnimation().startNow();
        NewTimer.vibrateNotify((Context) timer);
    }

    final NewTimer timer;
}
