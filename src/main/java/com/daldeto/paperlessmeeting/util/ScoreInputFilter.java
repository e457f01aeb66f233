/*
 * Judges the whole text that would result from an edit, not just the typed characters.
 */
package com.daldeto.paperlessmeeting.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave a score field holding a number outside min..max (or no
 * number at all). An empty field is allowed.
 */
public class ScoreInputFilter implements InputFilter {
	private final int min;
	private final int max;

	public ScoreInputFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Rebuilds the field as it would read after the edit. With 0..100 and "10" in the field,
		// typing "0" gives "100", which passes; another "0" gives "1000", which fails.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.length() == 0) {
			return null;
		}
		// A lone "-", letters, or digits beyond int range throw here and are refused.
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number: refused below
		}
		// Returning "" replaces the inserted text with nothing, so the edit is dropped; returning
		// null keeps it as typed.
		return "";
	}
}
