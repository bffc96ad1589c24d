/*
 * Tests the tajweed rules in two ways. TajweedActivity shows seven sample verses, each coloured
 * with the ResultType at the same index, and it has clip play buttons and a switch that writes the
 * rule flag in AppPreferences. The detect helper runs every TajweedRule's matcher over a string
 * and gathers all matches, so the rule tests see what the whole rule set finds, including when it
 * finds nothing.
 */
package com.elbedor.muslim.quran;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;
import com.elbedor.muslim.quran.tajweed.model.TajweedRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TajweedTest {

    @Test
    public void samplesAreColouredClipsPlayAndTheSwitchTurnsColoursOn() {
        // Gives every clip a 2000 ms duration, so the media player can prepare the sample sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The rule flag is off, yet the samples below are still coloured, so the sample colouring
        // does not depend on this preference.
        AppPreferences.setRuleEnabled(false);
        TajweedActivity tajweed = Robolectric.buildActivity(TajweedActivity.class).setup().get();

        int[] verses = {R.id.tajweedVerseOne, R.id.tajweedVerseTwo, R.id.tajweedVerseThree, R.id.tajweedVerseFour,
                R.id.tajweedVerseFive, R.id.tajweedVerseSix, R.id.tajweedVerseSeven};
        for (int i = 0; i < verses.length; i++) {
            CharSequence text = ((TextView) tajweed.findViewById(verses[i])).getText();
            ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
            assertTrue("verse " + (i + 1), spans.length > 0);
            // Sample i is checked against ResultType.values()[i], so the order of the samples on
            // screen must follow the enum order.
            assertEquals(android.graphics.Color.parseColor(ResultType.values()[i].color), spans[0].getForegroundColor());
        }

        ImageView play = tajweed.findViewById(R.id.buttonFourTajweed);
        play.performClick();
        // The first tap switches the icon to stop while the clip plays, and the second tap stops
        // it and restores the play icon.
        assertEquals(R.drawable.ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_play_circle, shadowOf(play.getDrawable()).getCreatedFromResId());

        ((SwitchCompat) tajweed.findViewById(R.id.tajweedColorSwitch)).setChecked(true);
        assertTrue(AppPreferences.isRuleEnabled());
    }

    /**
     * Matches come out in TajweedRule.RULES order and then in each matcher's own order, so get(0)
     * in the tests stands for one rule only when no other rule matches the text.
     */
    private static List<TajweedMatch> detect(String text) {
        List<TajweedMatch> matches = new ArrayList<>();
        for (TajweedRule rule : TajweedRule.RULES) {
            matches.addAll(rule.matcher.detect(text));
        }
        return matches;
    }

    @Test
    public void rulesMatchTheirLetters() {
        // noon sukun before ba: iqlab over the whole span, and nothing else
        List<TajweedMatch> iqlab = detect("\u0646\u0652 \u0628");
        assertEquals(1, iqlab.size());
        assertEquals(ResultType.IQLAB, iqlab.get(0).type);
        assertEquals(0, iqlab.get(0).start);
        // The text has four chars including the space, and end is 4 with start 0, so the span
        // covers the full string and end is exclusive.
        assertEquals(4, iqlab.get(0).end);
        // tanween before meem merges with ghunnah
        assertEquals(ResultType.IDGHAMBIGUNAH, detect("\u0628\u064b \u0645\u064e").get(0).type);
        // a qalqalah letter with a vowel bounces only at the end of the verse
        assertEquals(ResultType.QALQALAH, detect("\u0627\u062f\u064f").get(0).type);
        // One more letter after the vowelled letter means the verse no longer ends there, so
        // nothing matches; an empty string also gives no matches.
        assertEquals(0, detect("\u0627\u062f\u064f\u0627").size());
        assertEquals(0, detect("").size());
    }
}
