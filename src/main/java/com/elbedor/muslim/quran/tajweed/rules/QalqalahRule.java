/*
 * Finds QALQALAH spans on the letters beh, jeem, dal, tah and qaf by checking their mark at every
 * char index. A letter with a short vowel or tanween counts only when the span findWordEnd reports
 * runs exactly to the end of the verse, and a letter with sukun or small high yeh counts anywhere
 * but at index 0. The two mark sets do not overlap, so one position adds at most one match.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class QalqalahRule implements RuleDetector {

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

            if ((letter == ArabicLetters.LETTER_BEH
                    || letter == ArabicLetters.LETTER_JEEM
                    || letter == ArabicLetters.LETTER_DAL
                    || letter == ArabicLetters.LETTER_TAH
                    || letter == ArabicLetters.LETTER_QAF)
                    && (mark == ArabicLetters.FATHATAN || mark == ArabicLetters.DAMMATAN || mark == ArabicLetters.KASRATAN || mark == ArabicLetters.FATHA || mark == ArabicLetters.DAMMA || mark == ArabicLetters.KASRA)){
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, 2);
                // Comparing with size keeps only the last word of the verse; for a 10-char verse,
                // a match is added only if index plus the offset equals 10.
                if (endIndex == size){
                    fakses.add(new TajweedMatch(ResultType.QALQALAH, index, endIndex));
                }
            }
            //when index is NOT at first character can we looking for sukun qalqalah?
            if (index != 0 && (letter == ArabicLetters.LETTER_BEH
                        || letter == ArabicLetters.LETTER_JEEM
                        || letter == ArabicLetters.LETTER_DAL
                        || letter == ArabicLetters.LETTER_TAH
                        || letter == ArabicLetters.LETTER_QAF)
                        && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)) {
                    final int endIndex = index + ArabicLetters.findWordEnd(codePoints, 2);
                    fakses.add(new TajweedMatch(ResultType.QALQALAH, index, endIndex));
                }
            index++;
            }
        return fakses;
    }

}
