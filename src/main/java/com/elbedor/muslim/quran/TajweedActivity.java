/*
 * Shows seven sample verses, each colored by one tajweed rule detector, with a play button per
 * verse and a switch that stores whether rule coloring is enabled. In onCreate each verse string
 * goes through one rule's detect, the matches are sorted by start, and each match becomes a
 * foreground color span before the text is set on its view. Taps on any play button go through
 * onClick to playTajweedAudio, which turns that button's icon into a stop icon and plays the
 * matching raw audio clip. The single mediaPlayer field and playingResId are shared by playback,
 * the completion listener and onPause, which releases the player and nulls the field so
 * playTajweedAudio has to rebuild it.
 */
package com.elbedor.muslim.quran;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.quran.tajweed.rules.GhunnaRule;
import com.elbedor.muslim.quran.tajweed.rules.IdghamBiGhunnahRule;
import com.elbedor.muslim.quran.tajweed.rules.IdghamBilaGhunnahRule;
import com.elbedor.muslim.quran.tajweed.rules.IkhfaRule;
import com.elbedor.muslim.quran.tajweed.rules.IkhfaSyafawiRule;
import com.elbedor.muslim.quran.tajweed.rules.IqlabRule;
import com.elbedor.muslim.quran.tajweed.rules.QalqalahRule;
import com.elbedor.muslim.quran.tajweed.model.MatchSorter;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so this one instance handles clicks from all seven play buttons, told
 * apart by view id in onClick.
 */
public class TajweedActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Mirrors the rule-enabled preference; changing it only writes the preference, and the verse
     * coloring below is applied in onCreate whatever its state.
     */
    private SwitchCompat mSwitch;

    /**
     * Button n belongs to verse n and, through onClick, to one raw audio clip.
     */
    private ImageView playButtonOne, playButtonTwo, playButtonThree, playButtonFour, playButtonFive, playButtonSix, playButtonSeven;

    private TextView firstVerseView, secondVerseView, thirdVerseView, fourthVerseView, fifthVerseView, sixthVerseView, seventhVerseView;

    /**
     * Null between onPause and the next playTajweedAudio call, which recreates it.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Raw resource id of the clip last started, or -1 after a toggle-off; it lets a second tap on
     * the same button stop playback while a tap on another button switches clips.
     */
    private int playingResId = -1;

    /**
     * Verses are written as Unicode escapes; verse one feeds GhunnaRule and so on down to verse
     * seven feeding QalqalahRule. Match offsets are char indices into these exact strings,
     * including the no-break space escapes, so any edit to a string moves where its spans fall.
     */
    private String verseOneText = "\u0645\u0650\u0646\u064e \u0627\u0644\u06e1\u062c\u0650\u0646\u064e\u0651\u0629\u0650 \u0648\u064e\u0627\u0644\u0646\u064e\u0651\u0627\u0633\u0650";
    private String verseTwoText = "\u0627\u064e\u0644\u064e\u0645\u06e1 \u064a\u064e\u0639\u06e1\u0644\u064e\u0645\u06e1 \u0628\u0650\u0627\u064e\u0646\u064e\u0651 \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u064a\u064e\u0631\u0670\u0649";
    private String verseThreeText = "\u0627\u064e\u0631\u064e\u0621\u064e\u064a\u06e1\u062a\u064e\u00a0\u0627\u0650\u0646\u06e1\u0643\u064e\u0630\u064e\u0651\u0628\u064e \u0648\u064e\u062a\u064e\u0648\u064e\u0644\u0651\u0670\u0649";
    private String verseFourText = "\u0643\u064e\u0644\u064e\u0651\u0627\u00a0\u00a0\u0644\u064e\u064a\u064f\u0646\u0652\u0628\u064e\u0630\u064e\u0646\u064e\u0651 \u0641\u0650\u064a \u0627\u0644\u0652\u062d\u064f\u0637\u064e\u0645\u064e\u0629\u0650";
    private String verseFiveText = "\u0633\u064e\u064a\u064e\u0630\u064e\u0651\u0643\u064e\u0651\u0631\u064f\u00a0\u0645\u064e\u0646\u06e1 \u064a\u064e\u0651\u062e\u06e1\u0634\u0670\u0649";
    private String verseSixText = "\u0648\u064e\u0644\u064e\u0644\u0652\u0622\u062e\u0650\u0631\u064e\u0629\u064f \u062e\u064e\u064a\u0652\u0631\u064c\u0644\u064e\u0651\u0643\u064e \u0645\u0650\u0646\u064e \u0627\u0644\u0652\u0623\u064f\u0648\u0644\u064e\u0649\u0670";
    private String verseSevenText = "\u0642\u064f\u0644\u06e1 \u06c1\u064f\u0648\u064e  \u0627\u0644\u0644\u0651\u0670\u06c1\u064f  \u0627\u064e\u062d\u064e\u062f\u064c";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tajweed);

        setTitle(R.string.tajweedTitle);
        setBackButton();

        mSwitch = (SwitchCompat) findViewById(R.id.tajweedColorSwitch);

        // The saved state is applied before the listener is attached, so this setChecked does not
        // trigger a write back to preferences.
        boolean isChecked = AppPreferences.isRuleEnabled();

        mSwitch.setChecked(isChecked);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new checked state directly, so the preference always matches the
                // switch after each toggle.
                if(isChecked){
                    AppPreferences.setRuleEnabled(true);
                }
                else
                {
                    AppPreferences.setRuleEnabled(false);
                }
            }
        });


        firstVerseView  = (TextView) findViewById(R.id.tajweedVerseOne);
        secondVerseView  = (TextView) findViewById(R.id.tajweedVerseTwo);
        thirdVerseView  = (TextView) findViewById(R.id.tajweedVerseThree);
        fourthVerseView  = (TextView) findViewById(R.id.tajweedVerseFour);
        fifthVerseView  = (TextView) findViewById(R.id.tajweedVerseFive);
        sixthVerseView  = (TextView) findViewById(R.id.tajweedVerseSix);
        seventhVerseView  = (TextView) findViewById(R.id.tajweedVerseSeven);

        // All seven verse views and the six explanation views below use the same font asset from
        // FontManager.
        firstVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        secondVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        thirdVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        fourthVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        fifthVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        sixthVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        seventhVerseView.setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));

        ((TextView) findViewById(R.id.tajweedExplainOne)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        ((TextView) findViewById(R.id.tajweedExplainTwo)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        ((TextView) findViewById(R.id.tajweedExplainThree)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        ((TextView) findViewById(R.id.tajweedExplainFour)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        ((TextView) findViewById(R.id.tajweedExplainFive)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));
        ((TextView) findViewById(R.id.tajweedExplainSix)).setTypeface(FontManager.getInstance(context).loadFont("IsepMisbah.ttf"));

        // Same three steps for every verse: run one rule's detect, sort the matches by start, then
        // add one color span per match.
        List<TajweedMatch> ghunnaMatches = new ArrayList<>();
        ghunnaMatches.addAll(new GhunnaRule().detect(verseOneText));
        MatchSorter.instance.sortByStart(ghunnaMatches);

        SpannableStringBuilder verseOneSpan = new SpannableStringBuilder(verseOneText);

        // Each match covers the half-open range [start, end), so a match with start 3 and end 5
        // colors chars 3 and 4. setSpan throws IndexOutOfBoundsException if end passes the text
        // length or start is greater than end.
        for(TajweedMatch m: ghunnaMatches){
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // each rule type's color must be a form such as "#RRGGBB". SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps spans from growing over text inserted at their edges; this text is not edited
            // afterwards.
            verseOneSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        firstVerseView.setText(verseOneSpan);


        // Verse two is matched only by the ikhfa syafawi rule, so other rules present in its text
        // stay uncolored.
        List<TajweedMatch> ikhfaSyfawiMatches = new ArrayList<>();
        ikhfaSyfawiMatches.addAll(new IkhfaSyafawiRule().detect(verseTwoText));
        MatchSorter.instance.sortByStart(ikhfaSyfawiMatches);

        SpannableStringBuilder verseTwoSpan = new SpannableStringBuilder(verseTwoText);

        for(TajweedMatch m: ikhfaSyfawiMatches){
            verseTwoSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        secondVerseView.setText(verseTwoSpan);

        List<TajweedMatch> ikhfaMatches = new ArrayList<>();
        ikhfaMatches.addAll(new IkhfaRule().detect(verseThreeText));
        MatchSorter.instance.sortByStart(ikhfaMatches);

        SpannableStringBuilder verseThreeSpan = new SpannableStringBuilder(verseThreeText);

        for(TajweedMatch m: ikhfaMatches){
            verseThreeSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        thirdVerseView.setText(verseThreeSpan);

        // Verse four uses the iqlab rule alone; its button plays the iqlab clip.
        List<TajweedMatch> iqlabMatches = new ArrayList<>();
        iqlabMatches.addAll(new IqlabRule().detect(verseFourText));
        MatchSorter.instance.sortByStart(iqlabMatches);

        SpannableStringBuilder verseFourSpan = new SpannableStringBuilder(verseFourText);

        for(TajweedMatch m: iqlabMatches){
            verseFourSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        fourthVerseView.setText(verseFourSpan);

        List<TajweedMatch> idghamBiGhunnaMatches = new ArrayList<>();
        idghamBiGhunnaMatches.addAll(new IdghamBiGhunnahRule().detect(verseFiveText));
        MatchSorter.instance.sortByStart(idghamBiGhunnaMatches);

        SpannableStringBuilder verseFiveSpan = new SpannableStringBuilder(verseFiveText);

        for(TajweedMatch m: idghamBiGhunnaMatches){
            verseFiveSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        fifthVerseView.setText(verseFiveSpan);

        List<TajweedMatch> idghamBilaGhunnaMatches = new ArrayList<>();
        idghamBilaGhunnaMatches.addAll(new IdghamBilaGhunnahRule().detect(verseSixText));
        MatchSorter.instance.sortByStart(idghamBilaGhunnaMatches);

        SpannableStringBuilder verseSixSpan = new SpannableStringBuilder(verseSixText);

        for(TajweedMatch m: idghamBilaGhunnaMatches){
            verseSixSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sixthVerseView.setText(verseSixSpan);

        // The last verse uses the qalqalah rule; the list is sorted the same way as the others
        // before spans are added.
        List<TajweedMatch> qalqalahMatches = new ArrayList<>();
        qalqalahMatches.addAll(new QalqalahRule().detect(verseSevenText));
        MatchSorter.instance.sortByStart(qalqalahMatches);

        SpannableStringBuilder verseSevenSpan = new SpannableStringBuilder(verseSevenText);

        for(TajweedMatch m: qalqalahMatches){
            verseSevenSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(m.type.color)), m.start, m.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        seventhVerseView.setText(verseSevenSpan);


        playButtonOne = (ImageView) findViewById(R.id.buttonOneTajweed);
        playButtonTwo = (ImageView) findViewById(R.id.buttonTwoTajweed);
        playButtonThree = (ImageView) findViewById(R.id.buttonThreeTajweed);
        playButtonFour = (ImageView) findViewById(R.id.buttonFourTajweed);
        playButtonFive = (ImageView) findViewById(R.id.buttonFiveTajweed);
        playButtonSix = (ImageView) findViewById(R.id.buttonSixTajweed);
        playButtonSeven = (ImageView) findViewById(R.id.buttonSevenTajweed);

        playButtonOne.setOnClickListener(this);
        playButtonTwo.setOnClickListener(this);
        playButtonThree.setOnClickListener(this);
        playButtonFour.setOnClickListener(this);
        playButtonFive.setOnClickListener(this);
        playButtonSix.setOnClickListener(this);
        playButtonSeven.setOnClickListener(this);



        // Created here in the idle state so the first tap can call setDataSource directly.
        mediaPlayer = new MediaPlayer();

        // The listener reads the mediaPlayer field rather than mp, so it acts on whatever player
        // the field holds when playback ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // reset returns the player to idle so the next setDataSource is accepted.
                // playingResId is left as is; playTajweedAudio compares it only while playing, so
                // a later tap on the same button starts that clip again.
                mediaPlayer.reset();
                resetIcons();
            }
        });


    }

    /**
     * Toggles playback for one clip. Example: while ghunna plays, tapping button one stops and
     * resets the player, finds playingResId equal to resId, sets it to -1 and restores all play
     * icons; tapping button two instead stops ghunna, keeps button two's stop icon and starts the
     * ikhfa_syafawi clip.
     */
    private void playTajweedAudio(int resId){
        // Clears any earlier stop icon first so at most one button shows stop.
        resetIcons();
        // An id not listed leaves every icon as play but the clip is still played below.
        switch (resId){
            case R.raw.ghunna:
                playButtonOne.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.ikhfa_syafawi:
                playButtonTwo.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.ikhfa:
                playButtonThree.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.iqlab:
                playButtonFour.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.idghamghunnah:
                playButtonFive.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.idghambilaghunnah:
                playButtonSix.setImageResource(R.drawable.ic_stop);
                break;
            case R.raw.qalqalah:
                playButtonSeven.setImageResource(R.drawable.ic_stop);
                break;
        }
        // the player is released in onPause, so create it again after the activity comes back
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.reset();
                    resetIcons();
                }
            });
        }
        // IOException from setDataSource or prepare, and IllegalStateException from a call in the
        // wrong player state, are printed and swallowed; the stop icon set above then stays in
        // place.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                if(playingResId == resId){
                    playingResId = -1;
                    resetIcons();
                    return;
                }
            }

            // Recorded before loading, so it holds the new id even if preparing fails.
            playingResId = resId;
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + getPackageName() + "/" + playingResId));
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch(IOException e){
            e.printStackTrace();
        } catch(IllegalStateException e){
            e.printStackTrace();
        }


    }


    /**
     * Sets every button back to the play icon; called before a new clip starts, on a toggle-off
     * and when a clip finishes.
     */
    private void resetIcons(){
        playButtonOne.setImageResource(R.drawable.ic_play_circle);
        playButtonFour.setImageResource(R.drawable.ic_play_circle);
        playButtonThree.setImageResource(R.drawable.ic_play_circle);
        playButtonSix.setImageResource(R.drawable.ic_play_circle);
        playButtonFive.setImageResource(R.drawable.ic_play_circle);
        playButtonTwo.setImageResource(R.drawable.ic_play_circle);
        playButtonSeven.setImageResource(R.drawable.ic_play_circle);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to exactly one raw clip; clicks from any other view id fall through
        // and do nothing.
        switch (view.getId()){
            case R.id.buttonOneTajweed:
                playTajweedAudio(R.raw.ghunna);
                break;
            case R.id.buttonTwoTajweed:
                playTajweedAudio(R.raw.ikhfa_syafawi);
                break;
            case R.id.buttonThreeTajweed:
                playTajweedAudio(R.raw.ikhfa);
                break;
            case R.id.buttonFourTajweed:
                playTajweedAudio(R.raw.iqlab);
                break;
            case R.id.buttonFiveTajweed:
                playTajweedAudio(R.raw.idghamghunnah);
                break;
            case R.id.buttonSixTajweed:
                playTajweedAudio(R.raw.idghambilaghunnah);
                break;
            case R.id.buttonSevenTajweed:
                playTajweedAudio(R.raw.qalqalah);
                break;
        }

    }

    /**
     * Stops only a player that is playing, but always releases it, then sets the field to null so
     * playTajweedAudio builds a fresh one. playingResId and the icons are left unchanged here.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
