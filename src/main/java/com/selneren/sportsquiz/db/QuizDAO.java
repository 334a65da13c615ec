/*
 * Loads one round of questions for a subject from the quiz table and turns each row into a Quiz,
 * keeping the column order question, options A to D, answer.
 */
package com.selneren.sportsquiz.db;

import android.database.Cursor;

import com.selneren.sportsquiz.model.Quiz;

import java.util.ArrayList;

public class QuizDAO {

    /**
     * Up to 20 questions of the subject (its lowercased name, such as "cricket"), in random order.
     */
    public ArrayList<Quiz> GetRandomQuestions(QuizDatabase quizDatabase, String subject) {
        ArrayList<Quiz> quizList = new ArrayList<>();
        // The subject is bound as an argument, so quotes in it cannot alter the SQL. ORDER BY
        // RANDOM() reshuffles on each call, and an unknown subject yields an empty list. The
        // try-with-resources block closes the cursor even if reading a row throws.
        try (Cursor cursor = quizDatabase.getReadableDatabase().rawQuery("SELECT question, optionA, optionB, "
                + "optionC, optionD, answer FROM quiz WHERE subject = ? ORDER BY RANDOM() LIMIT 20", new String[]{subject})) {
            while (cursor.moveToNext()) {
                // The indexes 0 to 5 follow the column order of the SELECT above.
                quizList.add(new Quiz(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        }
        return quizList;
    }
}
