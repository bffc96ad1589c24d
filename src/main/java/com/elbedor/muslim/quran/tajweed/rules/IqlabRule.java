/*
 * Detects IQLAB spans where a noon with sukun or small high yeh, or any letter accepted by
 * isStandardLetter with a tanween mark, is followed by beh. Between the two, the window may hold a
 * small high rounded zero or small low seen, a space, or one of those marks followed by a space;
 * each skipped slot moves the span search start forward by one.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class IqlabRule implements RuleDetector {

    @Override
    public List<TajweedMatch> detect(String uthmaniVerse) {
        List<TajweedMatch> fakses = new ArrayList<>();
        int index = 0;
        int[] codePoints;
        final int size = uthmaniVerse.length();
        while (index < size) {
            codePoints = ArabicLetters.codePointsAt(uthmaniVerse, index);
            int letter = codePoints[0];
            int mark = codePoints[1];
            int nextLetter = codePoints[2];
            int jumping = 3;
            int following = codePoints[3];
            // Skip a small mark and/or a space before the following letter
            if (nextLetter == ArabicLetters.SMALL_HIGH_ROUNDED_ZERO || nextLetter == ArabicLetters.SMALL_LOW_SEEN) {
                // Worked case: [noon, sukun, small high rounded zero, space, beh] reads beh from
                // slot 4 and starts the span search at 5, while [noon, sukun, space, beh] reaches
                // 4 through the increment below.
                if (following == ArabicLetters.SPACE) {
                    nextLetter = codePoints[4];
                    jumping = 5;
                } else {
                    nextLetter = codePoints[3];
                    jumping = 4;
                }
            } else if (nextLetter == ArabicLetters.SPACE) {
                nextLetter = codePoints[3];
                jumping++;
            } else nextLetter = codePoints[2];
            boolean cond1 = letter == ArabicLetters.LETTER_NOON
                    && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)
                    && nextLetter == ArabicLetters.LETTER_BEH;
            boolean cond2 = ArabicLetters.isStandardLetter(letter)
                    && (mark == ArabicLetters.FATHATAN || mark == ArabicLetters.DAMMATAN || mark == ArabicLetters.KASRATAN)
                    && nextLetter == ArabicLetters.LETTER_BEH;
            if (cond1 || cond2) {
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, jumping);
                fakses.add(new TajweedMatch(ResultType.IQLAB, index, endIndex));
            }
            index++;
        }
        return fakses;
    }


}
