/*
 * Orders exam paper items by ascending order_no for the sort done in PaperResultCallback.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.zujuan.model.EfdPaper;

import java.util.Comparator;

final class OrderNoComparator implements Comparator<EfdPaper> {
	final PaperResultCallback owner;

	OrderNoComparator(PaperResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(EfdPaper first, EfdPaper second) {
		int i = -1;
		// For order numbers 3 and 5 the result is -1, and for 5 and 3 it is 1.
		if (first.order_no > second.order_no)
			i = 1;

		return i;
	}
}
