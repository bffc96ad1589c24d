/*
 * Detects IKHFA spans in a verse by testing a code point window at every char index. Two patterns
 * qualify: a noon with sukun or small high yeh, or any letter accepted by isLetter with a tanween
 * mark, in each case followed, directly or after one space, by one of seventeen listed letters.
 * The mark on that following letter is not examined. Each hit becomes a TajweedMatch from the
 * current index to the word end that findWordEnd reports, and an empty verse returns an empty
 * list.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class IkhfaRule implements RuleDetector {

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
            // A space in slot 2 pushes the following letter to slot 3 and the search start to 4,
            // so [noon, sukun, space, teh] is read the same way as [noon, sukun, teh] apart from
            // that offset.
            if (codePoints[2] == ArabicLetters.SPACE) {
                nextLetter = codePoints[3];
                jump = 4;
            } else {
                nextLetter = codePoints[2];
                jump = 3;
            }
            boolean cond1 = letter == ArabicLetters.LETTER_NOON
                    && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)
                    && (nextLetter == ArabicLetters.LETTER_TEH
                    || nextLetter == ArabicLetters.LETTER_THEH
                    || nextLetter == ArabicLetters.LETTER_JEEM
                    || nextLetter == ArabicLetters.LETTER_DAL
                    || nextLetter == ArabicLetters.LETTER_THAL
                    || nextLetter == ArabicLetters.LETTER_ZAIN
                    || nextLetter == ArabicLetters.LETTER_SEEN
                    || nextLetter == ArabicLetters.LETTER_SHEEN
                    || nextLetter == ArabicLetters.LETTER_SAD
                    || nextLetter == ArabicLetters.LETTER_DAD
                    || nextLetter == ArabicLetters.LETTER_TAH
                    || nextLetter == ArabicLetters.LETTER_ZAH
                    || nextLetter == ArabicLetters.LETTER_FEH
                    || nextLetter == ArabicLetters.LETTER_QAF
                    || nextLetter == ArabicLetters.LETTER_KAF
                    || nextLetter == ArabicLetters.LETTER_KEHEH
                    || nextLetter == ArabicLetters.LETTER_SWASH_KAF);
            // This tanween pattern uses isLetter to accept the first character, while the noon
            // pattern above needs an exact noon.
            boolean cond2 = ArabicLetters.isLetter(letter)
                    && (mark == ArabicLetters.FATHATAN || mark == ArabicLetters.DAMMATAN || mark == ArabicLetters.KASRATAN)
                    && (nextLetter == ArabicLetters.LETTER_TEH
                    || nextLetter == ArabicLetters.LETTER_THEH
                    || nextLetter == ArabicLetters.LETTER_JEEM
                    || nextLetter == ArabicLetters.LETTER_DAL
                    || nextLetter == ArabicLetters.LETTER_THAL
                    || nextLetter == ArabicLetters.LETTER_ZAIN
                    || nextLetter == ArabicLetters.LETTER_SEEN
                    || nextLetter == ArabicLetters.LETTER_SHEEN
                    || nextLetter == ArabicLetters.LETTER_SAD
                    || nextLetter == ArabicLetters.LETTER_DAD
                    || nextLetter == ArabicLetters.LETTER_TAH
                    || nextLetter == ArabicLetters.LETTER_ZAH
                    || nextLetter == ArabicLetters.LETTER_FEH
                    || nextLetter == ArabicLetters.LETTER_QAF
                    || nextLetter == ArabicLetters.LETTER_KAF
                    || nextLetter == ArabicLetters.LETTER_KEHEH
                    || nextLetter == ArabicLetters.LETTER_SWASH_KAF);
            if (cond1 || cond2) {
                // Because index advances by one char after each check, a later start inside the
                // same span is tested again and can add a second, overlapping match.
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, jump);
                fakses.add(new TajweedMatch(ResultType.IKHFA, index, endIndex));
            }
            index++;
        }

        return fakses;
    }

}
