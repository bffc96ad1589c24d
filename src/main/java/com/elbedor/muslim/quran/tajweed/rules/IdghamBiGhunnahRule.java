/*
 * Finds IDGHAMBIGUNAH spans by sliding a code point window over the verse, one char index per
 * step, and testing two patterns: a noon with sukun or small high yeh, or any base character with
 * a tanween mark, followed by one of five letters that carries one of ten marks. A single space
 * between the two is stepped over. Every matching start gets its own TajweedMatch, so neighbouring
 * starts can produce overlapping spans.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class IdghamBiGhunnahRule implements RuleDetector {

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
            int nextMark;
            int jump;
            // When slot 2 is a space, the following letter and its mark sit one slot later, so the
            // span search starts at 5 instead of 4; for example [noon, sukun, space, meem, fatha]
            // reads meem and fatha from slots 3 and 4.
            if (nextLetter == ArabicLetters.SPACE) {
                nextLetter = codePoints[3];
                nextMark = codePoints[4];
                jump = 5;
            } else {
                nextLetter = codePoints[2];
                nextMark = codePoints[3];
                jump = 4;
            }
            boolean cond1 = letter == ArabicLetters.LETTER_NOON
                    && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)
                    && (nextLetter == ArabicLetters.LETTER_FARSI_YEH || nextLetter == ArabicLetters.LETTER_MEEM || nextLetter == ArabicLetters.LETTER_NOON || nextLetter == ArabicLetters.LETTER_WAW || nextLetter == ArabicLetters.LETTER_YEH)
                    && (nextMark == ArabicLetters.SMALL_HIGH_MADDA || nextMark == ArabicLetters.FATHATAN || nextMark == ArabicLetters.DAMMATAN || nextMark == ArabicLetters.KASRATAN || nextMark == ArabicLetters.FATHA || nextMark == ArabicLetters.DAMMA || nextMark == ArabicLetters.KASRA || nextMark == ArabicLetters.SHADDA || nextMark == ArabicLetters.SMALL_WAW || nextMark == ArabicLetters.SUPERSCRIPT_ALEF);
            boolean cond2 = ArabicLetters.isBaseCharacter(letter)
                    && (mark == ArabicLetters.FATHATAN || mark == ArabicLetters.DAMMATAN || mark == ArabicLetters.KASRATAN)
                    && (nextLetter == ArabicLetters.LETTER_FARSI_YEH || nextLetter == ArabicLetters.LETTER_MEEM || nextLetter == ArabicLetters.LETTER_NOON || nextLetter == ArabicLetters.LETTER_WAW || nextLetter == ArabicLetters.LETTER_YEH)
                    && (nextMark == ArabicLetters.SMALL_HIGH_MADDA || nextMark == ArabicLetters.FATHATAN || nextMark == ArabicLetters.DAMMATAN || nextMark == ArabicLetters.KASRATAN || nextMark == ArabicLetters.FATHA || nextMark == ArabicLetters.DAMMA || nextMark == ArabicLetters.KASRA || nextMark == ArabicLetters.SHADDA || nextMark == ArabicLetters.SMALL_WAW || nextMark == ArabicLetters.SUPERSCRIPT_ALEF);
            if (cond1 || cond2) {
                // findWordEnd is given the slot just past the following letter's mark, and its
                // result is an offset added to index.
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, jump);
                fakses.add(new TajweedMatch(ResultType.IDGHAMBIGUNAH, index, endIndex));
            }
            index++;
        }

        return fakses;
    }
}
