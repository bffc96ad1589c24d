/*
 * Sorts tajweed matches in place by ascending start through one shared instance, since the
 * constructor is private.
 */
package com.elbedor.muslim.quran.tajweed.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchSorter {
	
	public static final MatchSorter instance = new MatchSorter();
	
	private MatchSorter() {
		
	}
	
	public void sortByStart(List<TajweedMatch> list) {
		// Collections.sort is stable, so matches with equal start keep their list order.
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object m1, Object m2) {
				return Integer.compare(((TajweedMatch)m1).getStart(), ((TajweedMatch)m2).getStart());
			}
		});
	}
	
}
