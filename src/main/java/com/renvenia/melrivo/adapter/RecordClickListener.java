/*
 * Handles taps on record rows. In normal mode it opens ResultActivity, the same way as for
 * questions. In select mode it toggles the row's uuid in the adapter's selection.
 */
package com.renvenia.melrivo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenia.melrivo.ResultActivity;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.data.UnreadImageData;
import com.renvenia.melrivo.model.Problem;

final class RecordClickListener implements View.OnClickListener {
	final RecordCursorAdapter adapter;

	RecordClickListener(RecordCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		RecordViewHolder qvh = (RecordViewHolder) v.getTag();
		// The Bundle comes from RecordCursorAdapter.bindView; its keys must match the ones used
		// there.
		Bundle title = (Bundle) qvh.title.getTag();
		final Problem question = new Problem();
		question.imgUuid = title.getString("imageId");
		question.status = title.getInt("status");
		question.statusCode = title.getInt("statusCode");
		question.img_url = title.getString("image_url");
		question.timeStamp = title.getLong("timestamp");
		if (!adapter.selectMode) {
			// Status 1 is marked done in ProblemDao and recorded by UnreadImageData before the
			// screen opens; sourceType is 2 only for status 0.
			if (question.status == 1) {
				ProblemDao.setStatusDone(adapter.context, question.imgUuid);
				UnreadImageData.saveImageId(adapter.context, question.imgUuid);
			}
			final Intent intent = new Intent(adapter.context,
					ResultActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putParcelable("problem", question);
			if (question.status == 0) {
				bundle.putInt("sourceType", 2);
			} else {
				bundle.putInt("sourceType", 0);
			}

			intent.putExtras(bundle);
			adapter.context.startActivity(intent);

		} else {
			// The selection list is updated from the box's current state, and then the box's state
			// is flipped, so both end up agreeing.
			if (qvh.selectBox.isSelected()) {
				adapter.removeSelected(question.imgUuid);
			} else {
				adapter.addSelected(question.imgUuid);
			}
			qvh.selectBox.setSelected(!qvh.selectBox.isSelected());
			if (adapter.itemClickListener != null) {
				// The call is a bare notice that the selection changed; its parent, view, position
				// and id are always null, null, 0 and 0.
				adapter.itemClickListener.onItemClick(null, null, 0, 0);
			}
		}
	}
}
