/*
 * Loads the timer's event sounds into a SoundPool and plays them by slot. init must come first: it
 * makes the pool and keeps the context that setEntry and setDefaultEntry load with. The pool's
 * stream is fixed there, so a change of the alarm preference only takes effect at the next init.
 * The sounds array keeps the pool's sound ID for each slot, and play uses the volume given last.
 */
package sk.dorvaro.itimer.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import sk.dorvaro.itimer.Prefs;

/**
 * Plays the timer's event sounds. Slots 0 to 3 start the phases, 4 to 7 are their ticks, 8 is the
 * finish, 9 the round warning, 10 the round-start warning and 11 the silent sound played for an
 * event that is switched off.
 */
public class SoundManager {

    /** The stream whose volume the timers read; the alarm stream replaces it when chosen. */
    public static final int STREAM = AudioManager.STREAM_MUSIC;

    private final int[] sounds = new int[12];
    private SoundPool pool;
    private Context context;
    private float volume = 1.0f;

    /**
     * Makes the pool that the slots are loaded into, on the stream that the preferences choose.
     */
    public void init(Context context) {
        this.context = context;
        // The pool can play as many sounds at once as there are slots.
        pool = new SoundPool(sounds.length, Prefs.isSoundsAlarm(context) ? AudioManager.STREAM_ALARM : STREAM, 0);
    }

    /**
     * The slot plays the user's file when a path is set, else the raw sound.
     */
    public void setEntry(int slot, String path, int resId) {
        // An empty path means no user file is chosen, so the raw resource is loaded instead.
        sounds[slot] = "".equals(path) ? pool.load(context, resId, 1) : pool.load(path, 1);
    }

    /**
     * The slot always plays the raw sound; slot 11 is the silent one.
     */
    public void setDefaultEntry(int slot, int resId) {
        sounds[slot] = pool.load(context, resId, 1);
    }

    /**
     * The volume runs from 0 to 1, relative to the stream's own volume.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Plays the slot once, at the volume set last. A slot that is still loading stays silent.
     */
    public void play(int slot) {
        pool.play(sounds[slot], volume, volume, 1, 0, 1.0f);
    }
}
