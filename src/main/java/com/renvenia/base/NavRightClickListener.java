/*
 * Click handler for the nav bar's right button that forwards each click to the activity's
 * onRightClicked.
 */
package com.renvenia.base;

import android.view.View;

final class NavRightClickListener implements View.OnClickListener{

	final BaseFragmentActivity activity ;
	
	NavRightClickListener(BaseFragmentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		this.activity.onRightClicked();
	}

}
