/*
 * Sorts Pair objects whose first element is a Long in descending order, for the ask-user chooser.
 */
package com.renvenia.melrivo;

import android.util.Pair;

import java.util.Comparator;

final class PairFirstComparator implements Comparator {
	final ChooseAskUserActivity activity;

	PairFirstComparator(ChooseAskUserActivity param1) {
		this.activity = param1;
	}

	// Orders by the Long key, largest first
	@Override
	public final int compare(Object param1Object1, Object param1Object2) {
		Pair pair2 = (Pair) param1Object1;
		Pair pair1 = (Pair) param1Object2;
		// With keys 5 and 3, 3 > 5 is false, so -1 is returned and 5 sorts first, while equal keys
		// give 0.
		if (((Long) pair2.first).longValue() == ((Long) pair1.first)
				.longValue())
			return 0;
		if (((Long) pair1.first).longValue() > ((Long) pair2.first)
				.longValue())
			return 1;
		return -1;
	}
}
