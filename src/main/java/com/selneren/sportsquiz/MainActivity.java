/*
 * Builds the home screen: a two-column vertical grid of quiz subjects, each a logo paired with a
 * name, drawn through QuizAdapter. onCreate goes full screen, sets the layout and calls initiate.
 * initiate creates the two lists, hands them to the adapter, fills them, and only then attaches
 * the adapter to the RecyclerView.
 */
package com.selneren.sportsquiz;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.sportsquiz.adapter.QuizAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private RecyclerView rViewGameSelect;
    private List<String> subjects;
    private List<Integer> images;
    private QuizAdapter adapter;
    private CardView cardViewSubject;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        initiate();
    }

    public void initiate() {
        rViewGameSelect = findViewById(R.id.rViewGameSelect);
        dialog = new Dialog(this);
        images = new ArrayList<Integer>();
        subjects = new ArrayList<String>() ;
        // The adapter is constructed while both lists are still empty; they are filled below,
        // before setAdapter attaches it.
        adapter = new QuizAdapter(this, subjects, images);

        // images and subjects are parallel lists: index i of one belongs with index i of the
        // other. A new subject therefore needs an entry at the same position in both, e.g. index 1
        // pairs the cricket logo with "Cricket".
        images.add(R.mipmap.generallogo);
        images.add(R.mipmap.cricketlogo);
        images.add(R.mipmap.soccerlogo);
        images.add(R.mipmap.tennislogo);
        images.add(R.mipmap.basketballogo);
        images.add(R.mipmap.olympiclogo);
        images.add(R.mipmap.nfllogo);
        images.add(R.mipmap.nhllogo);

        subjects.add("General");
        subjects.add("Cricket");
        subjects.add("Soccer");
        subjects.add("Tennis");
        subjects.add("Basketball");
        subjects.add("Olympics");
        subjects.add("NFL");
        subjects.add("NHL");
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false);
        rViewGameSelect.setLayoutManager(manager);
        // This declares that the grid's own size does not change with adapter content, which lets
        // the RecyclerView skip relayout of itself.
        rViewGameSelect.setHasFixedSize(true);
        rViewGameSelect.setAdapter(adapter);

    }
}
