/*
 * Marks IDGHAMBILAGUNAH spans where a noon with sukun or small high yeh, or any base character
 * with a tanween mark, is followed by reh or lam, optionally across one space. Unlike the ghunnah
 * variant, the following letter's mark is not checked, so the jump is one slot shorter.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.engine.text.ArabicLetters;
import com.elbedor.muslim.quran.tajweed.model.ResultType;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.ArrayList;
import java.util.List;

public class IdghamBilaGhunnahRule implements RuleDetector {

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
            int marker;
            int jump;
            // With a space in slot 2, for example [noon, sukun, space, lam], the following letter
            // is slot 3 and the span search starts at 4; otherwise they are slot 2 and 3.
            if (codePoints[2] == ArabicLetters.SPACE) {
                marker = codePoints[3];
                jump = 4;
            } else {
                marker = codePoints[2];
                jump = 3;
            }
            boolean cond1 = letter == ArabicLetters.LETTER_NOON
                    && (mark == ArabicLetters.SUKUN || mark == ArabicLetters.SMALL_HIGH_YEH)
                    && (marker == ArabicLetters.LETTER_REH || marker == ArabicLetters.LETTER_LAM);
            boolean cond2 = ArabicLetters.isBaseCharacter(letter)
                    && (mark == ArabicLetters.FATHATAN || mark == ArabicLetters.DAMMATAN || mark == ArabicLetters.KASRATAN)
                    && (marker == ArabicLetters.LETTER_REH || marker == ArabicLetters.LETTER_LAM);
            if (cond1 || cond2) {
                int endIndex = index + ArabicLetters.findWordEnd(codePoints, jump);
                fakses.add(new TajweedMatch(ResultType.IDGHAMBILAGUNAH, index, endIndex));
            }
            index++;
        }
        return fakses;
    }
}
