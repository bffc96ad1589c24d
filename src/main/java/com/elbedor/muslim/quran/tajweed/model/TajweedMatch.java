/*
 * Holds one detected match: its result type and a start to end range, which stays mutable.
 */
package com.elbedor.muslim.quran.tajweed.model;

public class TajweedMatch {
	public int start, end;
	public final ResultType type;
	
	public TajweedMatch(final ResultType type, final int start, final int end) {
		this.start = start;
		this.end = end;
		this.type = type;
	}

	public int getStart() {
		return start;
	}

	
}
