/*
 * Shows the end-of-round screen for the outcome the quiz screen passed in, then sends the player
 * onward. onCreate goes full screen and inflates the layout. initiate then reads the "status" and
 * "subject" extras, picks the sound, animation and message for the outcome, and wires the five
 * buttons. After that the banner ad is requested. The "subject" extra is kept only so Restart can
 * hand it back to QuizActivity for a new round on the same subject. Every navigation button except
 * Rate finishes this activity after starting the next one, so this screen is not left on the back
 * stack.
 */
package com.selneren.sportsquiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selneren.sportsquiz.helper.CommonHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameOverActivity extends AppCompatActivity {

    private ImageView imageViewBack;
    private ImageView imageViewMenu;
    private LottieAnimationView gameOverView;
    private TextView textViewGameOver;
    private CircleImageView imageViewPlay;
    private CircleImageView imageViewRestart;
    private CircleImageView imageViewRateApp;
    private Intent intent;
    private String status;
    private String subject;
    private ConstraintLayout constraintLayOutMain;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_over);
        initiate();
        LoadBannerAd();
    }

    public void initiate() {
        constraintLayOutMain = findViewById(R.id.constraintLayOutMain);
        // Both extras are set by QuizActivity when a round ends; "status" must be present, because
        // switching on a null String throws a NullPointerException.
        status = getIntent().getStringExtra("status");
        subject = getIntent().getStringExtra("subject");
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        imageViewRestart = findViewById(R.id.imageViewRestart);
        imageViewPlay = findViewById(R.id.imageViewPlay);
        imageViewRateApp = findViewById(R.id.imageViewRateApp);
        gameOverView = findViewById(R.id.gameOverView);
        textViewGameOver = findViewById(R.id.textViewGameOver);
        // Only "failed" and "passed" are handled; any other value plays no sound and leaves the
        // layout's default animation and text in place.
        switch (status) {
            case "failed":
                CommonHelper.GameLoseSound(getApplicationContext());
                gameOverView.setAnimation(R.raw.looser);
                textViewGameOver.setText(R.string.game_over_text);
                break;
            case "passed":
                CommonHelper.GameWinSound(getApplicationContext());
                gameOverView.setAnimation(R.raw.winner);
                textViewGameOver.setText(R.string.game_win_text);
                break;
        }

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Back and Play both return to the subject grid and finish this screen, so
                // pressing back from the grid does not reopen it.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Settings opens in place of this screen; because finish follows, this screen is
                // not kept behind the settings screen.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Restart starts a fresh QuizActivity on the same subject through backToParent,
                // which also finishes this screen.
                backToParent(v);
            }
        });

        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                intent = new Intent(v.getContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                rateApp();
            }
        });
    }

    /**
     * The store app is tried first; when no app handles the market scheme, startActivity throws
     * ActivityNotFoundException and the same page is opened through its web address instead. A
     * failure of that fallback is not caught here.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own, apart from the
        // quiz.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    //*************AdMob Code Starts*****************************
    public void LoadBannerAd() {
        // The initialisation callback is empty, and the banner request below is sent straight away
        // without waiting for initialisation to complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    //*************AdMob Code Ends*****************************
    public void backToParent(View view) {
        // The subject has to be passed again, because QuizActivity reads it to build the title and
        // to choose the question set.
        Intent intent = new Intent(view.getContext(), QuizActivity.class);
        intent.putExtra("subject", subject);
        startActivity(intent);
        finish();
    }

}
