/*
 * Holds static helpers for the picker: matching a path against a list of extensions, and filtering
 * a collection with a predicate.
 */
package com.norrivel.filelib;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class Utils {

	/**
	 * True when the path ends in "." plus one of the extensions, ignoring case. For example
	 * "/sdcard/a.PDF" matches {"pdf"}.
	 */
	public static boolean contains(String[] types, String path) {
		if (types == null || path == null) {
			return false;
		}
		String lower = path.toLowerCase(Locale.ROOT);
		for (String type : types) {
			// Requiring the dot stops "/x/mypdf" from matching "pdf".
			if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The elements the predicate accepts, in the collection's iteration order.
	 */
	public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
		// Always returns a new ArrayList, leaving the target untouched; an empty target gives an
		// empty list.
		Collection<T> result = new ArrayList<>();
		for (T element : target) {
			if (predicate.apply(element)) {
				result.add(element);
			}
		}
		return result;
	}
}
