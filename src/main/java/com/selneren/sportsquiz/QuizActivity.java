/*
 * Runs one quiz round for a subject. It fetches that subject's questions through QuizDAO from
 * QuizDatabase and shows them one at a time with four answer buttons, tracking lives as a row of
 * hearts. A tap goes to answerControl, which either advances through LoadQuestion after a short
 * delay or spends a life. The round ends by starting GameOverActivity with "passed" once every
 * question is answered correctly, or with "failed" when a wrong answer comes with no lives left.
 * questionNo, quizQuestion and lifeLine are the round state that these methods share. Interstitial
 * ads are loaded into mInterstitialAd and shown at the 20th correct answer, or in return for an
 * extra life offered when one life remains.
 */
package com.selneren.sportsquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selneren.sportsquiz.db.QuizDAO;
import com.selneren.sportsquiz.db.QuizDatabase;
import com.selneren.sportsquiz.helper.CommonHelper;
import com.selneren.sportsquiz.model.Quiz;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class QuizActivity extends AppCompatActivity {

    private TextView textViewTitle;
    private TextView textViewQuestion;
    private TextView textViewQuestionCount;
    private ImageView imageViewBack;
    private ImageView imageViewMenu;
    private Button optionA;
    private Button optionB;
    private Button optionC;
    private Button optionD;
    private CircleImageView imageAddLife;
    private ImageView imageViewLife1;
    private ImageView imageViewLife2;
    private ImageView imageViewLife3;
    private ImageView imageViewLife4;
    private ImageView imageViewLife5;
    /**
     * Lives left. setLifeLines starts it at 5, and a wrong answer costs one only while it is above
     * zero, so without extra lives the sixth wrong answer ends the round.
     */
    int lifeLine;
    /**
     * Index of the current question in quizQuestionList; it is also the number of questions
     * answered correctly so far.
     */
    int questionNo = 0;
    private QuizDatabase quizDatabase;
    Dialog dialog;
    private Animation nextAnim;
    String quizSelection;
    /**
     * The question on screen; answerControl checks taps against its answer.
     */
    Quiz quizQuestion;
    ArrayList<Quiz> quizQuestionList = new ArrayList<>();
    private LinearLayout linearLayoutQuestion;
    private LinearLayout linearLayoutOptions;
    AdView mAdView;
    private Intent gameOverIntent;
    /**
     * Holds the last interstitial that finished loading, or null after a failed load;
     * ShowInterstitialAd reads it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz);
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();
    }

    public void initiate() {
        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewQuestion = findViewById(R.id.textViewQuestion);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);
        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);
        imageAddLife = findViewById(R.id.imageAddLife);
        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        linearLayoutOptions = findViewById(R.id.linearLayOutOptions);
        // The "subject" extra is required: it builds the title here and is lowercased for the
        // database query below.
        quizSelection = getIntent().getStringExtra("subject");
        // e.g. the subject "Cricket" gives the title "Cricket Quiz".
        textViewTitle.setText(quizSelection + " Quiz");
        quizDatabase = new QuizDatabase(this);
        setLifeLines();
        animateLifeLines();
        QuizDAO quizDAO = new QuizDAO();
        // The subject is lowercased before the lookup, so "NFL" is queried as "nfl".
        quizQuestionList = quizDAO.GetRandomQuestions(quizDatabase, quizSelection.toLowerCase());
        // This has to run after the list is assigned, since LoadQuestion reads the question at
        // index questionNo from it.
        LoadQuestion();

        // All four buttons share answerControl and pass themselves in, so their text can be
        // checked and their background changed.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionA);
            }
        });

        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionB);
            }
        });

        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionC);
            }
        });

        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionD);
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Leaving for the subject grid finishes this activity, so the progress of the
                // round is dropped.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Unlike Back, settings opens on top without finish, so this activity stays on the
                // back stack with its round state intact.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A match needs the button text to equal the stored answer exactly, including case and
     * spacing. A correct answer locks all options, turns the button green and moves on after a
     * short delay. A wrong answer marks and locks only the tapped button, so the player can still
     * try the other options on the same question.
     */
    public void answerControl(Button optionClicked) {
        if (optionClicked.getText().toString().equals(quizQuestion.getAnswer())) {
            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // No option takes a tap until the next question, where resetButtons re-enables them.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);
            // The countdown only serves as a delay: the green highlight is set in onTick, and the
            // move to the next question happens in onFinish about 500 ms after start, so the
            // result stays visible before the slide.
            new CountDownTimer(500, 500) {
                public void onTick(long millisUntilFinished) {
                    optionClicked.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                public void onFinish() {
                    questionNo++;
                    // The ad is tried once per round, when the 20th correct answer completes, even
                    // if that was the last question. The show uses whatever ad an earlier load
                    // left in mInterstitialAd, because the load requested just before it finishes
                    // asynchronously.
                    if(questionNo == 20){
                        LoadInterstitialAd();
                        ShowInterstitialAd();
                    }
                    // Going past the last index means every question was answered; e.g. with 15
                    // questions, questionNo reaches 15 here and the round is passed.
                    if (questionNo >= quizQuestionList.size()) {
                        gameOverIntent = new Intent(getApplicationContext(), GameOverActivity.class);
                        gameOverIntent.putExtra("status", "passed");
                        gameOverIntent.putExtra("subject", quizSelection);
                        startActivity(gameOverIntent);
                        finish();
                    } else {
                        // Both layouts start the same slide animation before LoadQuestion replaces
                        // their text.
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        } else {
            CommonHelper.WrongAnswerSound(getApplicationContext());
            optionClicked.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
            // Only the tapped button is disabled; the others stay clickable for another try.
            optionClicked.setClickable(false);
            // The check comes before the decrement, so a wrong answer at 0 lives ends the round,
            // while one at 1 life only drops it to 0.
            if (lifeLine <= 0) {
                Intent intent = new Intent(this, GameOverActivity.class);
                intent.putExtra("status", "failed");
                intent.putExtra("subject", quizSelection);
                startActivity(intent);
                finish();
            } else {
                lifeLine = lifeLine - 1;
                // Hearts disappear from the left; e.g. going from 3 to 2 hides Life3 in addition
                // to Life1 and Life2.
                loadLifeLines(lifeLine);
                // The offer appears each time lives fall to exactly 1, which is the fourth wrong
                // answer of a round with no extra lives (5 to 4, 4 to 3, 3 to 2, 2 to 1).
                if (lifeLine == 1) {
                    showPopupAdDialog();
                }
            }
        }
    }

    /**
     * Offers one extra life in return for watching an ad; each call builds a new Dialog and stores
     * it in the dialog field.
     */
    public void showPopupAdDialog() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonAdOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);
        dialog.show();

        buttonAdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadInterstitialAd();
                ShowInterstitialAd();
                // The life is granted whether or not an ad was ready, e.g. 1 life becomes 2 and
                // addLifeLine makes Life4 and Life5 visible.
                lifeLine = lifeLine + 1;
                addLifeLine(lifeLine);
            }
        });
        buttonAdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; play continues with one life.
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the screen from quizQuestionList at index questionNo; resetButtons runs first so the
     * previous question's highlight and locked buttons are cleared.
     */
    public void LoadQuestion() {
        resetButtons();
        // The counter is 1-based: questionNo 0 in a list of 10 reads "1/10".
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(quizQuestionList.size()));
        // The list must not be empty, since get at index 0 of an empty list throws
        // IndexOutOfBoundsException.
        quizQuestion = quizQuestionList.get(questionNo);
        textViewQuestion.setText(quizQuestion.getQuestion());
        optionA.setText(quizQuestion.getOptionA());
        optionB.setText(quizQuestion.getOptionB());
        optionC.setText(quizQuestion.getOptionC());
        optionD.setText(quizQuestion.getOptionD());
    }

    /**
     * Each heart gets its own Animation instance, loaded separately, rather than sharing one.
     */
    public void animateLifeLines() {
        //_______Animation to Life Lines_______________
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    /**
     * Every round starts at five lives, for which loadLifeLines hides nothing.
     */
    public void setLifeLines() {
        lifeLine = 5;
        loadLifeLines(lifeLine);
    }

    /**
     * Hides hearts from the left to match the count: 4 hides Life1, 3 hides Life1 and Life2, and
     * so on down to 0, which hides all five. It only ever hides, so it cannot bring a heart back,
     * and 5 or more changes nothing; beatShownHearts then stops the beat on hidden hearts.
     */
    public void loadLifeLines(int lifeLine) {
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);

                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
        }
        beatShownHearts();
    }

    /**
     * Sets the whole visible state for the count: the rightmost hearts up to that count are shown
     * and the rest hidden, e.g. 3 shows Life3, Life4 and Life5. Values outside 0 to 5 match no
     * case and leave the hearts as they were.
     */
    public void addLifeLine(int lifeLine) {
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);

                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 5:
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
        }
        beatShownHearts();
    }

    /**
     * A view is still drawn while it has an animation, even when hidden, so a hidden heart stops
     * beating and a shown one beats again.
     */
    private void beatShownHearts() {
        // A hidden heart has its animation cleared. A visible heart without an animation gets a
        // new beat, and one already beating is left alone so its rhythm does not restart.
        for (ImageView heart : new ImageView[]{imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5}) {
            if (heart.getVisibility() != View.VISIBLE) {
                heart.clearAnimation();
            } else if (heart.getAnimation() == null) {
                heart.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
            }
        }
    }

    /**
     * Called at the start of every question to clear the green or red highlight and re-enable the
     * options disabled on the previous one.
     */
    public void resetButtons() {
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);
        optionA.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionB.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionC.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionD.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
    }

    //*************AdMob Code Starts*****************************
    public void LoadBannerAd() {
        // The initialisation callback is empty, and the banner request is sent straight away
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each call initialises the SDK again and requests the ad only once initialisation completes,
     * so the ad arrives later through the callback, not by the time this method returns.
     */
    public void LoadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                // The ad unit id is read from the interstitial_ad_unit_id string resource.
                InterstitialAd.load(QuizActivity.this, getResources().getString(R.string.interstitial_ad_unit_id), interstitialAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // The newest loaded ad replaces any earlier one.
                                mInterstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.d("InterstitialAd", "Failed to load ad: " + loadAdError.getMessage());
                                // With the field cleared, ShowInterstitialAd logs a message
                                // instead of showing an ad.
                                mInterstitialAd = null;
                            }
                        });
            }
        });
    }

    public void ShowInterstitialAd() {
        // A null field means no ad has loaded yet or the last load failed; nothing is shown and
        // play continues.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("InterstitialAd", "The interstitial ad wasn't ready yet.");
        }
    }
    //*************AdMob Code Ends*****************************
}
