/*
 * Robolectric tests of GameOverActivity, opened with a "status" of "passed" or "failed" and the
 * subject "NFL". They check the result text, the first Lottie layer name, the single sound
 * started, where each button leads, and the rate button's store link with its web fallback.
 * Players are recorded through ShadowMediaPlayer's create listener, which is set up before each
 * test.
 */
package com.selneren.sportsquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Gives every media source a 100 ms duration, so MediaPlayer.create can prepare any raw
        // sound without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // players receives each player's shadow in creation order, so players.get(0) is the first
        // sound played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * The "NFL" subject is what the restart button is expected to carry back to QuizActivity.
     */
    private GameOverActivity open(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class)
                .putExtra("status", status).putExtra("subject", "NFL");
        return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
    }

    private void assertShows(String status, int text, String animation, int sound) throws InterruptedException {
        GameOverActivity gameOver = open(status);
        assertEquals(gameOver.getString(text), ((TextView) gameOver.findViewById(R.id.textViewGameOver)).getText().toString());
        LottieAnimationView view = gameOver.findViewById(R.id.gameOverView);
        // Lottie parses the composition off the main thread. The loop idles the main looper and
        // sleeps for up to 500 rounds of 10 ms, about 5 seconds, until it arrives. If it never
        // does, getComposition in the next assertion returns null and the test throws.
        for (int i = 0; i < 500 && view.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The name of the first layer tells which animation was loaded, "win" or "lose".
        assertEquals(animation, view.getComposition().getLayers().get(0).getName());
        // Exactly one player is created while the screen opens: only the result sound.
        assertEquals(1, players.size());
        assertEquals(sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void passedShowsTheWinAnimationTextAndSound() throws InterruptedException {
        assertShows("passed", R.string.game_win_text, "win", R.raw.win);
    }

    @Test
    public void failedShowsTheLoseAnimationTextAndSound() throws InterruptedException {
        assertShows("failed", R.string.game_over_text, "lose", R.raw.lose);
    }

    /**
     * Clicks the button and reads the next intent that was started; only a restart into
     * QuizActivity has to pass the subject on.
     */
    private void assertStarts(GameOverActivity gameOver, int button, Class<?> activity) {
        gameOver.findViewById(button).performClick();
        Intent started = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        if (activity == QuizActivity.class) {
            assertEquals("NFL", started.getStringExtra("subject"));
        }
    }

    @Test
    public void buttonsLeadWhereTheySay() {
        // Each check opens a fresh activity, so an intent started by an earlier click is never
        // read as the result of a later one.
        assertStarts(open("passed"), R.id.imageViewRestart, QuizActivity.class);
        assertStarts(open("passed"), R.id.imageViewBack, MainActivity.class);
        assertStarts(open("failed"), R.id.imageViewPlay, MainActivity.class);
        assertStarts(open("failed"), R.id.imageViewMenu, SettingsActivity.class);
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        GameOverActivity gameOver = open("passed");
        gameOver.findViewById(R.id.imageViewRateApp).performClick();
        // By default Robolectric resolves every intent, so the first click opens the market link.
        assertEquals(Uri.parse("market://details?id=com.selneren.sportsquiz"),
                shadowOf(gameOver).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.selneren.sportsquiz");
        // checkActivities(true) makes startActivity throw for intents that nothing resolves. Only
        // the https link is registered, so the market link fails and the activity has to open the
        // web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(gameOver.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        gameOver.findViewById(R.id.imageViewRateApp).performClick();
        assertEquals(web, shadowOf(gameOver).getNextStartedActivity().getData());
    }
}
