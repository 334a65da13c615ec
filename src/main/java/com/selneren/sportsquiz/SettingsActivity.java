/*
 * Shows a full-screen page whose only setting is a sound switch. initiate loads the stored flag
 * into the switch and writes each toggle straight back to the "settings" preferences. It also
 * makes the back image play a click and finish. CommonHelper reads the same key before every
 * sound, so a change applies to the next sound the helper plays.
 */
package com.selneren.sportsquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.sportsquiz.helper.CommonHelper;

/**
 * Switches the app's sounds on or off. Back closes it, so the screen that opened it carries on.
 */
public class SettingsActivity extends AppCompatActivity {

    private ImageView imageViewBack;
    private Switch switchSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once its content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        initiate();
    }

    public void initiate() {
        imageViewBack = findViewById(R.id.imageViewBack);
        switchSound = findViewById(R.id.switchSound);
        SharedPreferences preferences = getSharedPreferences(CommonHelper.PREFERENCES, MODE_PRIVATE);
        // With no stored value yet, sound counts as on; CommonHelper uses the same default, so the
        // switch and the sounds agree on a fresh install.
        switchSound.setChecked(preferences.getBoolean(CommonHelper.SOUND_ON, true));

        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a sound played right after the toggle already sees the new value.
                preferences.edit().putBoolean(CommonHelper.SOUND_ON, isChecked).apply();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click plays with the application context rather than this activity, which is
                // about to finish.
                CommonHelper.ButtonClickSound(getApplicationContext());
                finish();
            }
        });
    }
}
