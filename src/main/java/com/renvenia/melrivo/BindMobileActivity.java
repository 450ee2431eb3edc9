/*
 * Shows the bind-mobile screen, supplying its title and back icon, and always inflates
 * activity_bind_mobile whatever layout id is passed.
 */
package com.renvenia.melrivo;

import com.renvenia.base.BaseFragmentActivity;
import com.melrivo.teacher.R;

public class BindMobileActivity extends BaseFragmentActivity {

	@Override
	public final int getNavTitleResId() {
		return R.string.bind_mobile;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(R.layout.activity_bind_mobile);

	}

}
