/*
 * Scans an Uthmani verse one char index at a time and records a GHUNNA match wherever a meem or
 * noon has a shadda in either of the next two code point slots; an empty verse yields an empty
 * list.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class GhunnaRule implements RuleDetector {

    @Override
    public List<TajweedMatch> detect(String uthmaniVerse) {
        List<TajweedMatch> fakses = new ArrayList<>();
        int index = 0;
        int[] codePoints;
        final int size = uthmaniVerse.length();
        while (index < size) {
            codePoints = ArabicLetters.codePointsAt(uthmaniVerse, index);
            if ((codePoints[0] == ArabicLetters.LETTER_MEEM || codePoints[0] == ArabicLetters.LETTER_NOON) && (codePoints[1] == ArabicLetters.SHADDA || codePoints[2] == ArabicLetters.SHADDA)) {
                // The match spans from the letter to the offset that nextBaseIndex reports for
                // this window.
                int baseIndex = ArabicLetters.nextBaseIndex(codePoints);
                int endIndex = index + baseIndex;
                fakses.add(new TajweedMatch(ResultType.GHUNNA, index, endIndex));
            }
            index++;
        }
        return fakses;
    }
}
