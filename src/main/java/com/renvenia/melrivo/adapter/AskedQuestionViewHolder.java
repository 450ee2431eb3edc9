/*
 * Caches the views of one question row so they are looked up once per inflated row, and keeps the
 * adapter that created it.
 */
package com.renvenia.melrivo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AskedQuestionViewHolder {
	final AskedQuestionAdapter adapter;

	AskedQuestionViewHolder(AskedQuestionAdapter adapter) {
		this.adapter=adapter;
	}
	ImageView subImage;
	TextView tvHead;
	ImageView headImage;
	TextView queName;
	TextView queTime;
	ImageView proImage;
}
