/*
 * Records IKHFASYAFAWI spans where a meem with sukun or small high yeh is followed by beh, either
 * directly or across one space, checking a code point window at every char index of the verse.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class IkhfaSyafawiRule implements RuleDetector {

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
            int nextLetter;
            int jump;
            // For [meem, sukun, space, beh] the beh is read from slot 3 and findWordEnd starts at
            // 4; without the space they are slot 2 and 3.
            if (codePoints[2] == ArabicLetters.SPACE) {
                nextLetter = codePoints[3];
                jump = 4;
            } else {
                nextLetter = codePoints[2];
                jump = 3;
            }
            boolean cond = letter == ArabicLetters.LETTER_MEEM
                    && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)
                    && nextLetter == ArabicLetters.LETTER_BEH;
            if (cond) {
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, jump);
                fakses.add(new TajweedMatch(ResultType.IKHFASYAFAWI, index, endIndex));
            }
            index++;
        }

        return fakses;
    }

}
