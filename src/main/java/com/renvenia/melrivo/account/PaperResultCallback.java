/*
 * Sits between JsonCallback and PaperApi's callback for paper item requests, sorting the returned
 * items in place by order_no before forwarding them.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.zujuan.model.EfdPaperItemResult;

import java.util.Collections;

final class PaperResultCallback implements ResultCallback {
	final PaperApi api;

	PaperResultCallback(PaperApi api) {
		this.api = api;
	}

	@Override
	public final void onSuccess(Object result) {
		// The cast expects JsonCallback to have been built with EfdPaperItemResult. The sort is
		// skipped when result or items is null, but the result is still forwarded.
		EfdPaperItemResult paperItemResult = (EfdPaperItemResult) result;
		if ((paperItemResult.result != null)
				&& (paperItemResult.result.items != null)) {
			Collections.sort(paperItemResult.result.items,
					new OrderNoComparator(this));
		}

		if (this.api.callback != null)
			this.api.callback.onSuccess(paperItemResult);
	}

	@Override
	public final void onFailure(Object error) {
		if (this.api.callback != null)
			this.api.callback.onFailure(error);
	}
}
