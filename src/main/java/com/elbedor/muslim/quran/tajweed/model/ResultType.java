/*
 * Lists the tajweed result kinds, each with a display label and a hex color string; IKHFA and
 * IKHFASYAFAWI share a color.
 */
package com.elbedor.muslim.quran.tajweed.model;

public enum ResultType {
	GHUNNA("Ghunna", "#ed1c24"),
	IKHFASYAFAWI("Ikhfasyafawi", "#00a651"),
	IKHFA("Ikhfa", "#00a651"),
	IQLAB("Iqlab", "#00aeef"),
	IDGHAMBIGUNAH("Idghambigunah", "#ec008c"),
	IDGHAMBILAGUNAH("Idghambilagunah", "#ed1c24"),
	QALQALAH("Qalqalah", "#2e3192");
	
	public final String debugName;
	public final String color;
	
	private ResultType(String debugName, String color) {
		this.debugName = debugName;
		this.color = color;
	}
	
}
