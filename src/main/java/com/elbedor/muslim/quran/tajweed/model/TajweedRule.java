/*
 * Wraps a RuleDetector and keeps RULES, the fixed set of seven wrappers, one for each detector
 * class.
 */
package com.elbedor.muslim.quran.tajweed.model;

import com.elbedor.muslim.quran.tajweed.rules.GhunnaRule;
import com.elbedor.muslim.quran.tajweed.rules.IdghamBiGhunnahRule;
import com.elbedor.muslim.quran.tajweed.rules.IdghamBilaGhunnahRule;
import com.elbedor.muslim.quran.tajweed.rules.IkhfaRule;
import com.elbedor.muslim.quran.tajweed.rules.IkhfaSyafawiRule;
import com.elbedor.muslim.quran.tajweed.rules.IqlabRule;
import com.elbedor.muslim.quran.tajweed.rules.QalqalahRule;
import com.elbedor.muslim.quran.tajweed.rules.RuleDetector;

import java.util.Arrays;
import java.util.List;

public class TajweedRule {
	/**
	 * Each detector is built once when the class loads and is shared by all users of RULES; the
	 * order follows ResultType's declaration order. Arrays.asList gives a fixed-size list, so add
	 * or remove throw UnsupportedOperationException.
	 */
	public static final List<TajweedRule> RULES = Arrays.asList(
			new TajweedRule(new GhunnaRule()),
			new TajweedRule(new IkhfaSyafawiRule()),
			new TajweedRule(new IkhfaRule()),
			new TajweedRule(new IqlabRule()),
			new TajweedRule(new IdghamBiGhunnahRule()),
			new TajweedRule(new IdghamBilaGhunnahRule()),
			new TajweedRule(new QalqalahRule())
		);
	
	public final RuleDetector matcher;
	
	public TajweedRule(RuleDetector matcher) {
		this.matcher = matcher;
	}
	
}
