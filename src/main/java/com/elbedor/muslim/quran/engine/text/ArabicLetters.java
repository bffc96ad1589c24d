/*
 * Classifies Arabic code points for the Quran text engine: the constants name single characters
 * and the bounds of code point ranges, and the static predicates test an int code point against
 * them to spot letters (standard or extended), harakat, pause marks and base characters.
 * codePointsAt copies up to eight code points from a string into a zero-padded window, which
 * findWordEnd and nextBaseIndex then scan, with the zero padding acting as a stop value.
 */
package com.elbedor.muslim.quran.engine.text;

public class ArabicLetters {
	/**
	 * Constants are boxed Characters; each comparison below sets an int code point against one of
	 * them, which unboxes the constant, so == compares values rather than references.
	 */
	public static final Character LETTER_ALEF = '\u0627';
	public static final Character LETTER_BEH = '\u0628';
	public static final Character LETTER_TEH = '\u062a';
	public static final Character LETTER_THEH = '\u062b';
	public static final Character LETTER_JEEM = '\u062c';
	public static final Character LETTER_DAL = '\u062f';
	public static final Character LETTER_THAL = '\u0630';
	public static final Character LETTER_REH = '\u0631';
	public static final Character LETTER_ZAIN = '\u0632';
	public static final Character LETTER_SEEN = '\u0633';
	public static final Character LETTER_SHEEN = '\u0634';
	public static final Character LETTER_SAD = '\u0635';
	public static final Character LETTER_DAD = '\u0636';
	public static final Character LETTER_TAH = '\u0637';
	public static final Character LETTER_ZAH = '\u0638';
	public static final Character LETTER_GHAIN = '\u063a';
	public static final Character LETTER_FEH = '\u0641';
	public static final Character LETTER_QAF = '\u0642';
	public static final Character LETTER_KAF = '\u0643';
	public static final Character LETTER_LAM = '\u0644';
	public static final Character LETTER_MEEM = '\u0645';
	public static final Character LETTER_NOON = '\u0646';
	public static final Character LETTER_WAW = '\u0648';
	public static final Character LETTER_YEH = '\u064a';
	public static final Character LETTER_ALEF_MADDA = '\u0622';
	
	public static final Character LETTER_HAMZA = '\u0621';
	public static final Character LETTER_YEH_WITH_HAMZA = '\u0620';
	public static final Character LETTER_ALEF_WITH_HAMZA_ABOVE = '\u0623';
	public static final Character LETTER_ALEF_WITH_HAMZA_BELOW = '\u0625';
	public static final Character LETTER_YEH_WITH_HAMZA_ABOVE = '\u0626';
	public static final Character LETTER_WAW_WITH_HAMZA = '\u0624';
	
	
	public static final Character LETTER_TEH_MARBUTA = '\u0629';
	public static final Character LETTER_ALEF_MAKSURA = '\u0649';	
	
	public static final Character LETTER_KEHEH = '\u06a9';
	public static final Character LETTER_SWASH_KAF = '\u06aa';
	public static final Character LETTER_FARSI_YEH = '\u06cc';
	
	public static final Character LETTER_HEH_GOAL = '\u06c1';
	public static final Character LETTER_HEH_WITH_YEH = '\u06c3';
	
	// Bounds of the code point ranges checked by isExtendedLetter
	public static final Character LETTER_GHAIN_DOTTED = '\u063b';
	public static final Character LETTER_FEH_DOTLESS = '\u063f';
	public static final Character LETTER_DOTLESS_BEH = '\u066e';
	public static final Character LETTER_NOON_GHUNNA = '\u06a8';
	public static final Character LETTER_KAF_RING = '\u06ab';
	
	public static final Character LETTER_HEH_GOAL_WITH_HAMZA = '\u06c2';
	public static final Character LETTER_HEH_DOACHASHMEE = '\u06c4';
	public static final Character LETTER_YEH_BARREE = '\u06cb';
	/**
	 * Same value as LETTER_YEH_BARREE, so the two isExtendedLetter ranges bounded by these
	 * constants meet at U+06CB and it matches either one.
	 */
	public static final Character LETTER_YEH_BARREE_ALIAS = LETTER_YEH_BARREE;
	public static final Character LETTER_REH_WITH_SMALL_V = '\u06d1';
	
	public static final Character LETTER_WAW_VARIANT = '\u06ee';
	public static final Character LETTER_FARSI_YEH_VARIANT = '\u06fc';
	
	public static final Character LETTER_YEH_INVERTED_V = '\u06ff';
	
	// Modifications letters (Harakat)
	public static final Character SHADDA = '\u0651';
	public static final Character SUKUN = '\u0652';
	public static final Character SMALL_HIGH_YEH = '\u06E1';
	public static final Character FATHATAN = '\u064B';  //harakat_fathtan
	public static final Character DAMMATAN = '\u064C';  //harakat_dammatan
	public static final Character KASRATAN = '\u064D';  //harakat_kasratan 
	public static final Character SPACE = ' ';
	public static final Character FATHA = '\u064E';//harakat_fatha
	public static final Character DAMMA = '\u064F';//harakat_damma
	public static final Character KASRA = '\u0650';//harakat_kasra
	public static final Character SMALL_HIGH_ROUNDED_ZERO = '\u06E2';
	public static final Character SMALL_LOW_SEEN = '\u06ED';
	public static final Character SUPERSCRIPT_ALEF = '\u0670';
	public static final Character SMALL_HIGH_MADDA = '\u06E4';
	public static final Character SMALL_WAW = '\u0657';
	// aliases
	public static final Character HARAKAT_FATHATAN = FATHATAN;
	public static final Character HARAKAT_DAMMATAN = DAMMATAN;
	public static final Character HARAKAT_KASRATAN = KASRATAN;	
	public static final Character HARAKAT_FATHA = FATHA;
	public static final Character HARAKAT_DAMMA = DAMMA;
	public static final Character HARAKAT_KASRA = KASRA;
	public static final Character SMALL_KASRA_MARK = '\u0610';	
	public static final Character HARAKAT_SHADDA = SHADDA;
	/**
	 * Holds U+0670, the value of SUPERSCRIPT_ALEF, so isHarakat matches that code point under this
	 * name, while SUKUN (U+0652) is not tested there.
	 */
	public static final Character HARAKAT_SUKUN = SUPERSCRIPT_ALEF;	
	public static final Character MADDA_MARK = '\u0653';
	
	public static final Character TATWEEL = '\u0640';
	
	// pause rules
	public static final Character SMALL_HIGH_LIGATURE_SAD = '\u06D6';
	public static final Character SMALL_HIGH_QAF = '\u06D7';
	public static final Character SMALL_HIGH_MEEM_INITIAL = '\u06D8';
	public static final Character SMALL_HIGH_LAM_ALEF = '\u06D9';
	public static final Character SMALL_HIGH_JEEM = '\u06DA';
	public static final Character SMALL_HIGH_THREE_DOTS = '\u06DB';
	
	
	/**
	 * Scans from start and returns the index of the first entry that is a letter or 0; for {BEH,
	 * FATHA, NOON} from 1, FATHA fails the test and NOON's index 2 is returned. When nothing stops
	 * the scan the last index visited is returned, and when start is at or past the end the result
	 * is 0.
	 */
	public static int findWordEnd(int[] codePoints, int start) {
		int current = 0;
		for (int i = start; i < codePoints.length; i++) {
			// The 0 test lets the zero padding written by codePointsAt end the scan inside the
			// window.
			if (isStandardLetter(codePoints[i]) || isExtendedLetter(codePoints[i]) || codePoints[i] == 0) {
				return i;
			} else {
				current = i;
			}
		}
		return current;
	}
	
	/**
	 * Returns the index of the first entry after index 0 that isHarakat rejects; for {BEH, SHADDA,
	 * FATHA, NOON} that is 3. Returns 0 when the array has fewer than two entries or every later
	 * entry is a harak, so 0 means none found; a zero pad entry is not a harak, so on a
	 * codePointsAt window the scan stops at the padding.
	 */
	public static int nextBaseIndex(int[] codePoints) {
		int i = 1;
		for (; i < codePoints.length; i++) {
			if (!isHarakat(codePoints[i])) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Fills eight slots with codePointAt(index + i) for each offset inside the string and leaves
	 * the rest 0; for the two-char string BEH, FATHA at index 0 the window is {0x0628, 0x064E, 0,
	 * 0, 0, 0, 0, 0}. Offsets step by char, so a supplementary character also puts its low
	 * surrogate in the next slot, and a negative index throws.
	 */
	public static int[] codePointsAt(String code, int index) {
		int[] codePoints = {0, 0, 0, 0, 0, 0, 0, 0};
		for (int i = 0; i < codePoints.length; i++) {
			if (index + i < code.length()) codePoints[i] = code.codePointAt(index + i);
		}
		return codePoints;
	}
	
	/**
	 * True for U+062A to U+063A and U+0641 to U+064A plus the listed single letters; the ranges
	 * also take in letters with no constant here, such as those between LETTER_JEEM and
	 * LETTER_DAL.
	 */
	public static boolean isStandardLetter(int codePoint) {
		return codePoint >= LETTER_TEH && codePoint <= LETTER_GHAIN 
				|| codePoint >= LETTER_FEH && codePoint <= LETTER_YEH
				|| codePoint == LETTER_HAMZA
				|| codePoint == LETTER_ALEF_MADDA
				|| codePoint == LETTER_WAW_WITH_HAMZA
				|| codePoint == LETTER_ALEF
				|| codePoint == LETTER_BEH
				|| codePoint == LETTER_TEH_MARBUTA
				|| codePoint == LETTER_ALEF_MAKSURA
				|| codePoint == LETTER_KEHEH
				|| codePoint == LETTER_SWASH_KAF
				|| codePoint == LETTER_HEH_GOAL
				|| codePoint == LETTER_FARSI_YEH
				
				|| codePoint == LETTER_HEH_WITH_YEH;
	}
	/**
	 * True for four hamza-carrying letters and for the closed ranges bounded by the constants
	 * above; the gaps at U+06A9, U+06AA and U+06C3 are the LETTER_KEHEH, LETTER_SWASH_KAF and
	 * LETTER_HEH_WITH_YEH code points, which isStandardLetter covers instead.
	 */
	public static boolean isExtendedLetter(int codePoint) {
		return codePoint == LETTER_YEH_WITH_HAMZA || codePoint == LETTER_ALEF_WITH_HAMZA_ABOVE
				|| codePoint == LETTER_ALEF_WITH_HAMZA_BELOW || codePoint == LETTER_YEH_WITH_HAMZA_ABOVE
				|| codePoint >= LETTER_GHAIN_DOTTED && codePoint <= LETTER_FEH_DOTLESS
				|| codePoint >= LETTER_DOTLESS_BEH && codePoint <= LETTER_NOON_GHUNNA
				|| codePoint >= LETTER_KAF_RING && codePoint <= LETTER_HEH_GOAL_WITH_HAMZA
				|| codePoint >= LETTER_HEH_DOACHASHMEE && codePoint <= LETTER_YEH_BARREE
				|| codePoint >= LETTER_YEH_BARREE_ALIAS && codePoint <= LETTER_REH_WITH_SMALL_V
				|| codePoint >= LETTER_WAW_VARIANT && codePoint <= LETTER_FARSI_YEH_VARIANT
				
				|| codePoint == LETTER_YEH_INVERTED_V;
	}
	
	/**
	 * Tests ten marks by their HARAKAT_ aliases plus SMALL_KASRA_MARK and MADDA_MARK; marks such
	 * as SMALL_HIGH_ROUNDED_ZERO or SMALL_WAW do not count here.
	 */
	public static boolean isHarakat(int codePoint) {
		return codePoint == HARAKAT_FATHATAN
				|| codePoint == HARAKAT_DAMMATAN
				|| codePoint == HARAKAT_KASRATAN
				|| codePoint == HARAKAT_FATHA
				|| codePoint == HARAKAT_DAMMA
				|| codePoint == HARAKAT_KASRA
				|| codePoint == SMALL_KASRA_MARK
				|| codePoint == HARAKAT_SHADDA
				|| codePoint == HARAKAT_SUKUN
				|| codePoint == MADDA_MARK;
	}
	
	public static boolean isPauseMark(int codePoint) {
		return codePoint == SMALL_HIGH_LIGATURE_SAD
				|| codePoint == SMALL_HIGH_QAF
				|| codePoint == SMALL_HIGH_MEEM_INITIAL
				|| codePoint == SMALL_HIGH_LAM_ALEF
				|| codePoint == SMALL_HIGH_JEEM
				|| codePoint == SMALL_HIGH_THREE_DOTS;
	}
	
	/**
	 * Anything that is not a pause mark, harak, space or tatweel counts as base, including digits,
	 * punctuation, the zero padding from codePointsAt and every mark left out of isHarakat.
	 */
	public static boolean isBaseCharacter(int codePoint) {
		return !isPauseMark(codePoint) && !isHarakat(codePoint) && codePoint != SPACE && codePoint != TATWEEL;
	}
	
	public static boolean isLetter(int codePoint) {
		return isStandardLetter(codePoint) || isExtendedLetter(codePoint);
	}
}
