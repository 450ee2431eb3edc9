package com.renvenia.melrivo;

import com.renvenia.melrivo.model.QuesCollectModel;

final class CollectSwipeListener extends com.fortysevendeg.swipelistview.a_2 {
	final CollectActivity activity;

	CollectSwipeListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void a(int paramInt) {
		// The open list row is closed before the swiped item is read and handed to the activity.
		this.activity.listView.b();
		// Position is taken as an index into the adapter's current list.
		QuesCollectModel.QuestionCollect localQuestionCollect = (QuesCollectModel.QuestionCollect) this.activity.adapter
				.getItem(paramInt);
		CollectActivity.access$2800(this.activity, localQuestionCollect);
	}
}
