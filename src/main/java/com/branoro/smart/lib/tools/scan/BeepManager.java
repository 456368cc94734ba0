/*
 * Gives feedback when a code is read: it plays the sound resource if one was set, otherwise a
 * short system beep, and vibrates either way. The MediaPlayer field is the state shared by the two
 * methods, both synchronized on the instance.
 */
package com.branoro.smart.lib.tools.scan;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

/**
 * Beeps and vibrates when a code is read: the sound set with setBeepSoundResourse, or a tone.
 */
public class BeepManager {

    /**
     * 200 ms, used both as the vibration length and as how long the tone runs before its generator
     * is released.
     */
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private int beepResourceId;
    private MediaPlayer mediaPlayer;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setBeepSoundResourse(int resourceId) {
        beepResourceId = resourceId;
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (beepResourceId != 0) {
            // Releases the previous player first, so back-to-back scans do not leave an earlier
            // MediaPlayer unreleased.
            close();
            mediaPlayer = MediaPlayer.create(activity, beepResourceId);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
            // The release is posted on the main looper 200 ms later, so the tone has time to sound
            // before its generator is freed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, VIBRATE_DURATION);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
