/*
 * Each public sound method passes one raw resource to playSound. playSound first reads the
 * "sound_on" flag from the "settings" preferences, with on as the default, and returns silently
 * when it is off. Otherwise each call builds its own MediaPlayer that releases itself when
 * playback ends, so overlapping sounds each run on their own player.
 */
package com.selneren.sportsquiz.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.selneren.sportsquiz.R;

/**
 * Plays the app's short sounds, unless sound is switched off in Settings.
 */
public class CommonHelper {

    /**
     * SettingsActivity uses the same file name and key; changing either makes the stored choice
     * unreadable, so sound falls back to the default, on.
     */
    public static final String PREFERENCES = "settings";
    public static final String SOUND_ON = "sound_on";

    public static void ButtonClickSound(Context context) {
        playSound(context, R.raw.click);
    }

    public static void CorrectAnswerSound(Context context) {
        playSound(context, R.raw.correct);
    }

    public static void WrongAnswerSound(Context context) {
        playSound(context, R.raw.wrong);
    }

    public static void PopupWindowSound(Context context) {
        playSound(context, R.raw.popup);
    }

    public static void GameWinSound(Context context) {
        playSound(context, R.raw.win);
    }

    public static void GameLoseSound(Context context) {
        playSound(context, R.raw.lose);
    }

    private static void playSound(Context context, int sound) {
        // The flag is read on every call rather than cached, so a toggle in Settings takes effect
        // on the very next sound.
        if (!context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(SOUND_ON, true)) {
            return;
        }
        // create returns null when the sound can't be played; then nothing plays.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
        if (mediaPlayer != null) {
            // No reference to the player is kept anywhere, so its own completion callback is the
            // only place its resources are released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }
    }
}
