/*
 * Click handler for the nav bar's left button that forwards each click to the activity's onBack.
 */
package com.renvenia.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener{

	final BaseFragmentActivity activity ;
	
	BackClickListener(BaseFragmentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		this.activity.onBack();
	}

}
