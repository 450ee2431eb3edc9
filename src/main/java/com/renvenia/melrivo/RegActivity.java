/*
 * Registration host screen that shows a RegFragment in the content_frame container and forwards
 * every activity result to it, so requests started from the fragment come back there.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.fragment.RegFragment;
import com.melrivo.teacher.R;

public class RegActivity extends BaseFragmentActivity {

	BaseFragment fragment;

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs only when the fragment's shouldLoadLazily returns false;
		// when it returns true the press is swallowed here.
		if (!fragment.shouldLoadLazily()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);
		fragment = new RegFragment();

		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).show(fragment).commit();
	}
}
