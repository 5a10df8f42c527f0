/*
 * Supplies the integers from start to end inclusive as text labels; the no-argument constructor
 * gives 0 through 9.
 */
package com.lc.fortunecat.adapter;

public final class NumberRange implements SequenceSource {

	private int end;

	private String format;

	private int start;

	public NumberRange() {
		this(0, 9);
	}

	public NumberRange(int start, int end) {
		this.start = start;
		this.end = end;

		format = null;
	}

	@Override
	public final int size() {
		// Inclusive count: 0..9 gives 10.
		return end - start + 1;
	}

	@Override
	public final String labelAt(int index) {
		String result = null;

		// An index outside 0..size()-1 returns null.
		if (index >= 0 && index < size()) {
			int number = start + index;
			if (format != null)
				result = String.format(format, number);
			else
				result = Integer.toString(number);
		}

		return result;
	}

	@Override
	public final int maxLength() {
		// Example: for -5..12, max(12, 5) is 12, which has two digits, and one more for the minus
		// sign gives 3.
		int result = Integer.toString(Math.max(Math.abs(end), Math.abs(start))).length();
		if (start < 0)
			result++;
		return result;
	}
}
