/*
 * Hosts the solve-history screen: a nav bar with a back icon and a right-hand text button, and an
 * AllQuestionFragment placed into the question_fragment container. Taps on the right button reach
 * the fragment through two routes, the RecordClickListener attached to the view and
 * onRightClicked. onCreate passes the fragment the bottom list view and the same button view so it
 * can update them.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.fragment.AllQuestionFragment;
import com.melrivo.teacher.R;

public class RecordActivity extends BaseFragmentActivity {

	AllQuestionFragment questionFragment;
	private TextView navRightTv;

	@Override
	public final void onNavBarCreated(View navBar) {
		super.onNavBarCreated(navBar);

		// Kept in a field because onRightClicked passes this view to the fragment as the click
		// source.
		navRightTv = (TextView) findViewById(R.id.nav_right_tv);
		navBar.findViewById(R.id.nav_right_tv).setOnClickListener(new RecordClickListener(this));
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_record;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.solve_history;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onBack() {
		finish();
	}

	@Override
	public final void onRightClicked() {
		questionFragment.onClick(navRightTv);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_record);
		questionFragment = new AllQuestionFragment();
		questionFragment.bindEditViews(findViewById(R.id.lv_bottom), navRightTv);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.question_fragment, questionFragment);
		ft.commit();
	}
}
