/*
 * Opens ResultActivity for a tapped question row. It rebuilds a Problem from the Bundle that
 * QuestionCursorAdapter.bindView stored in the title view's tag.
 */
package com.renvenia.melrivo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenia.melrivo.ResultActivity;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.data.UnreadImageData;
import com.renvenia.melrivo.model.Problem;

final class QuestionClickListener implements
		View.OnClickListener {
	final QuestionCursorAdapter adapter;

	QuestionClickListener(QuestionCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view is the row root, whose tag is the holder set in newView; bindView must
		// have run first or the title tag is not a Bundle.
		QuestionViewHolder qvh = (QuestionViewHolder) v.getTag();
		Bundle title = (Bundle) qvh.title.getTag();
		Problem question = new Problem();
		question.imgUuid = title.getString("imageId");
		question.status = title.getInt("status");
		question.statusCode = title.getInt("statusCode");
		question.img_url = title.getString("image_url");
		question.timeStamp = title.getLong("timestamp");
		// Status 1 rows are marked done in ProblemDao and their id is recorded by UnreadImageData
		// before the screen opens, so the next bind reads status 2.
		if (question.status == 1) {
			ProblemDao.setStatusDone(adapter.context, question.imgUuid);
			UnreadImageData.saveImageId(adapter.context, question.imgUuid);
		}
		final Intent intent = new Intent(adapter.context, ResultActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putParcelable("problem", question);
		// sourceType is 2 for status 0 and 0 for every other status.
		if(question.status == 0){
			bundle.putInt("sourceType", 2); 
		}else{
			bundle.putInt("sourceType", 0);
		}
		
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
