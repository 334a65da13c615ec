/*
 * Robolectric tests that the launcher intent opens MainActivity, that its grid holds eight subject
 * tiles in two columns in a fixed order, and that tapping a tile starts QuizActivity with that
 * tile's name.
 */
package com.selneren.sportsquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity startFromLauncher() {
        // Building from the launcher intent checks that the manifest makes MainActivity the launch
        // activity, not just that the class can be created.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selneren.sportsquiz");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, so
     * callers must scroll first, as is done below for position 7.
     */
    private String tileText(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.textViewSubject)).getText().toString();
    }

    @Test
    public void launcherShowsTheEightSubjectsInTwoColumns() {
        RecyclerView grid = startFromLauncher().findViewById(R.id.rViewGameSelect);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("General", tileText(grid, 0));
        assertEquals("Cricket", tileText(grid, 1));
    }

    @Test
    public void tappingATileStartsThatSubjectsQuiz() {
        MainActivity main = startFromLauncher();
        RecyclerView grid = main.findViewById(R.id.rViewGameSelect);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Soccer", started.getStringExtra("subject"));

        // Position 7 may lie off screen. Scrolling and then idling the looper lays it out, so its
        // holder exists when it is looked up.
        grid.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NHL", tileText(grid, 7));
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals("NHL", shadowOf(main).getNextStartedActivity().getStringExtra("subject"));
    }
}
