/*
 * Robolectric tests that the sound switch keeps its state across fresh SettingsActivity instances,
 * that back finishes the screen, and that each CommonHelper sound starts a player for its own raw
 * resource only while sound is on. Robolectric gives each test empty preferences, so the switch
 * starts on. Within a test, every newly built activity reads what the previous one wrote.
 */
package com.selneren.sportsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import com.selneren.sportsquiz.helper.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Switch soundSwitch(SettingsActivity settings) {
        return settings.findViewById(R.id.switchSound);
    }

    @Test
    public void soundSwitchIsKeptAcrossStartsAndBackClosesSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // No value is stored yet, so the switch shows the default, true.
        assertTrue(soundSwitch(settings).isChecked());
        // performClick toggles the switch and fires its listener, which writes false to the
        // preferences.
        soundSwitch(settings).performClick();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(soundSwitch(again).isChecked());
        soundSwitch(again).performClick();
        // A third instance confirms that the second toggle wrote true back.
        assertTrue(soundSwitch(Robolectric.buildActivity(SettingsActivity.class).setup().get()).isChecked());

        again.findViewById(R.id.imageViewBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void helperPlaysEachSoundOnlyWhileSoundIsOn() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Same media info provider as in GameOverActivityTest, so create can prepare each raw
        // sound without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Context context = RuntimeEnvironment.getApplication();
        CommonHelper.ButtonClickSound(context);
        CommonHelper.CorrectAnswerSound(context);
        CommonHelper.WrongAnswerSound(context);
        CommonHelper.PopupWindowSound(context);
        CommonHelper.GameWinSound(context);
        CommonHelper.GameLoseSound(context);
        int[] sounds = {R.raw.click, R.raw.correct, R.raw.wrong, R.raw.popup, R.raw.win, R.raw.lose};
        // One player per call, recorded in call order, each matching its raw sound and already
        // started.
        assertEquals(sounds.length, players.size());
        for (int i = 0; i < sounds.length; i++) {
            assertEquals(sounds[i], players.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
        }
        // After 100 ms, the duration set above, the first sound completes and its completion
        // listener releases it, which the shadow reports as END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Switching sound off makes the next GameWinSound return before any player is created, so
        // the count stays at six.
        soundSwitch(settings).performClick();
        CommonHelper.GameWinSound(context);
        assertEquals(sounds.length, players.size());
    }
}
