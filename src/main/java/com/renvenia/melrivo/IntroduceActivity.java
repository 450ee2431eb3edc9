/*
 * An editing screen for an introduction text that arrives and leaves in the "data" extra. The
 * watcher caps the text at 140 characters through Utils2.truncateString and enables the save view
 * only while the text is non-empty. Tapping save returns the current text with RESULT_OK.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class IntroduceActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {
	private String initialText = "";

	private EditText introEdit;
	TextView saveView;

	@Override
	public void afterTextChanged(Editable arg0) {
		if (StringUtils.isNotEmpty(introEdit.getText().toString())) {
			String original = introEdit.getText().toString();
			String tr = Utils2.truncateString(original, 140);
			// setText is skipped when truncation changed nothing, because each setText runs this
			// watcher again.
			if (!original.equals(tr)) {
				introEdit.setText(tr);
			}
			saveView.setAlpha(1.0f);
			saveView.setEnabled(true);
		} else {
			saveView.setAlpha(0.5f);
			saveView.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onNavBarCreated(View nav) {
		saveView = (TextView) nav.findViewById(R.id.nav_right_tv);
		saveView.setText(R.string.save);
		saveView.setOnClickListener(this);
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_user_info_detail;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.personal_info_tutor_intro;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	/**
	 * Only the save view has this listener, so any click here saves and closes.
	 */
	@Override
	public void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("data", introEdit.getText().toString());
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tutor_intro);
		initialText = getIntent().getStringExtra("data");
		introEdit = (EditText) findViewById(R.id.edit);
		// The watcher is added before setText, so the starting text is capped and sets the save
		// view state.
		introEdit.addTextChangedListener(this);
		introEdit.setText(initialText);
		// Puts the cursor after the preset text rather than at its start.
		if (StringUtils.isNotEmpty(initialText) && initialText.length() > 0) {
			introEdit.setSelection(introEdit.getText().length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
