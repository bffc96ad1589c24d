/*
 * Common contract: each rule returns its TajweedMatch spans for one verse.
 */
package com.elbedor.muslim.quran.tajweed.rules;

import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;

import java.util.List;

public interface RuleDetector {
    List<TajweedMatch> detect(String uthmaniVerse);
}
