/*
 * Supplies an indexed, sized sequence of text labels and the length of the longest one.
 */
package com.lc.fortunecat.adapter;

public interface SequenceSource {
	String labelAt(int position);

	int maxLength();

	int size();
}
