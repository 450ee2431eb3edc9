package com.renvenia.melrivo;

import com.renvenia.melrivo.model.QuesCollectModel;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

final class CollectSwipeListener extends BaseSwipeListViewListener {
	final CollectActivity activity;

	CollectSwipeListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClickFrontView(int paramInt) {
		// The open list row is closed before the tapped item is read and handed to the activity.
		this.activity.listView.closeOpenedItems();
		// Position is taken as an index into the adapter's current list.
		QuesCollectModel.QuestionCollect localQuestionCollect = (QuesCollectModel.QuestionCollect) this.activity.adapter
				.getItem(paramInt);
		this.activity.openQuestion(localQuestionCollect);
	}
}
