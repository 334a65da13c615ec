/*
 * Opens or creates quiz.db at version 1. onCreate runs only when the file does not exist yet: it
 * creates the single quiz table and loads it line by line from the raw resource through one
 * compiled insert. QuizDAO reads that table through getReadableDatabase.
 */
package com.selneren.sportsquiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.selneren.sportsquiz.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Holds the questions of every subject. On first creation the table is filled from res/raw/questions,
 * one question a line: subject|question|option A|option B|option C|option D|answer.
 */
public class QuizDatabase extends SQLiteOpenHelper {

    private final Context context;

    public QuizDatabase(Context context) {
        super(context, "quiz.db", null, 1);
        // The application context is kept because onCreate may run much later, on the first
        // database access, and the helper should not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quiz (subject TEXT, question TEXT, optionA TEXT, optionB TEXT, "
                + "optionC TEXT, optionD TEXT, answer TEXT)");
        // The statement is compiled once and reused for every line, with new values bound before
        // each insert.
        SQLiteStatement insert = db.compileStatement("INSERT INTO quiz VALUES (?, ?, ?, ?, ?, ?, ?)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.questions), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing newline at the end of the file, are skipped so
                // they never become rows.
                if (!line.isEmpty()) {
                    // The pipe is escaped because split takes a regex. split also drops trailing
                    // empty strings, so a line whose last fields are empty binds fewer than seven
                    // values.
                    insert.bindAllArgsAsStrings(line.split("\\|"));
                    insert.executeInsert();
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw checked exceptions, so the read failure is wrapped. It then
            // surfaces from the database call that triggered the creation.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
