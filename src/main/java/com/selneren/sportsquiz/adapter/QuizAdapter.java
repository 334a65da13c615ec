/*
 * Feeds a grid of subject tiles, taking each tile's name from subjects and its logo from images at
 * the same position. The two lists must stay index-aligned, and images must be at least as long as
 * subjects, because getItemCount counts only subjects. A tap plays the click sound and starts
 * QuizActivity with the tile's name as the "subject" extra; the tests expect position 2 to send
 * "Soccer".
 */
package com.selneren.sportsquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.sportsquiz.QuizActivity;
import com.selneren.sportsquiz.R;
import com.selneren.sportsquiz.helper.CommonHelper;

import java.util.List;

/**
 * One tile a subject, with the logo at the same index. Tapping a tile starts that subject's quiz.
 */
public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.ViewHolder> {

    private final Context context;
    private final List<String> subjects;
    private final List<Integer> images;

    /**
     * Both lists are kept by reference, so a caller that reorders one must reorder the other in
     * the same way.
     */
    public QuizAdapter(Context context, List<String> subjects, List<Integer> images) {
        this.context = context;
        this.subjects = subjects;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView; the parent is passed only so
        // the item's layout parameters are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener captures this name, so when a recycled holder is bound again its listener
        // is replaced by one for the new position.
        String subject = subjects.get(position);
        holder.textViewSubject.setText(subject);
        // If images is shorter than subjects, get throws IndexOutOfBoundsException here for the
        // missing positions.
        holder.imageViewSubject.setImageResource(images.get(position));
        holder.cardViewSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(context.getApplicationContext());
                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("subject", subject);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Looks up the three views once for each inflated item, so binding a recycled holder needs no
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardViewSubject;
        private final ImageView imageViewSubject;
        private final TextView textViewSubject;

        ViewHolder(View itemView) {
            super(itemView);
            cardViewSubject = itemView.findViewById(R.id.cardViewSubject);
            imageViewSubject = itemView.findViewById(R.id.imageViewSubject);
            textViewSubject = itemView.findViewById(R.id.textViewSubject);
        }
    }
}
