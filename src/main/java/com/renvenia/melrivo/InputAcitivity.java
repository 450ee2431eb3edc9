/*
 * An editing screen that reads an optional hint, starting text, title, numeric-input flag and
 * length bounds from the launching intent. It returns the edited text and hint with RESULT_OK when
 * the right nav button is tapped, or RESULT_CANCELED on back. afterTextChanged enables the right
 * button only while the text is non-empty and its length lies within [min_l, max_l], and cuts text
 * that grows past max_l. The watcher is attached after the preset text is set, so that text does
 * not run the check itself.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class InputAcitivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {
	View rightNavView;
	EditText noteEdit;

	/**
	 * Defaults mean no bounds; onCreate replaces both from the "min_l" and "max_l" extras.
	 */
	private int minLength = 0;
	private int maxLength = Integer.MAX_VALUE;

	@Override
	public void afterTextChanged(Editable arg0) {
		if (StringUtils.isNotEmpty(noteEdit.getText().toString())) {
			// Example with max_l 10: typing an 11th character disables the button and truncates
			// the text. The setText call below runs this watcher again with the shortened text,
			// and that second pass decides the final button state.
			int at = noteEdit.getText().length();
			if (at > maxLength || at < minLength) {
				rightNavView.setEnabled(false);
				rightNavView.setAlpha(0.5f);
				if (at > maxLength) {
					String tr = noteEdit.getText().toString();
					tr = Utils2.truncateString(tr, maxLength);
					noteEdit.setText(tr);
					// setText moves the cursor, so it is put back at the end of the shortened
					// text.
					noteEdit.setSelection(tr.length());
				}
			} else {
				rightNavView.setEnabled(true);
				rightNavView.setAlpha(1.0f);
			}
		} else {
			// Empty text always disables the button, even when min_l is 0.
			rightNavView.setEnabled(false);
			rightNavView.setAlpha(0.5f);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onNavBarCreated(View nav) {
		findViewById(R.id.nav_left_tv).setOnClickListener(this);
		rightNavView = findViewById(R.id.nav_right_tv);
		findViewById(R.id.nav_right_tv).setOnClickListener(this);
		rightNavView.setEnabled(false);
		rightNavView.setAlpha(0.5f);
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_input;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		hideSoftInput();
		setResult(Activity.RESULT_CANCELED, null);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_left_tv:
			onBackPressed();
			break;
		case R.id.nav_right_tv:
			hideSoftInput();
			Intent data = new Intent();
			// The hint and text go back under the same keys they arrived with.
			data.putExtra("hint", noteEdit.getHint().toString());
			data.putExtra("text", noteEdit.getText().toString());
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_input);
		noteEdit = (EditText) findViewById(R.id.edit_note);
		if (getIntent().hasExtra("hint")) {
			noteEdit.setHint(getIntent().getStringExtra("hint"));
		}
		if (getIntent().hasExtra("text")) {
			noteEdit.setText(getIntent().getStringExtra("text"));
		}
		if (getIntent().hasExtra("title_text")) {
			this.setTitle(getIntent().getStringExtra("title_text"));
		}
		// Any "text_type" value, whatever it holds, switches the field to numeric input.
		if (getIntent().hasExtra("text_type")) {
			noteEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		minLength = getIntent().getIntExtra("min_l", 0);
		maxLength = getIntent().getIntExtra("max_l", Integer.MAX_VALUE);
		noteEdit.addTextChangedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs InputRefreshTask 300 ms after every resume, on this thread's looper.
		new Handler().postDelayed(new InputRefreshTask(this), 300);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
