/*
 * Handles the on-screen keypad for one question page. Each key edits the answer text, the new
 * answer is saved to the paper activity, and the answer is laid out again. The view fields must be
 * set before the first click or relayout call. When the "all answered on an unsubmitted paper"
 * state changes, it toggles keypadPanel and rebuilds the pager adapter.
 */
package com.renvenia.melrivo.paper;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

final class RapidKeypadClickListener implements View.OnClickListener {
	final RapidCountWithKnowledgePaperActivity activity;
	int questionIndex;
	boolean inlineLayout;
	View keypadPanel;
	TextView answerText;
	View inputRow;
	TextView extraText;
	View hintView;
	ImageView iconView;
	TextView suffixText;
	TextView labelText;
	View firstSpacer;
	View secondSpacer;
	public View anchorView;

	RapidKeypadClickListener(RapidCountWithKnowledgePaperActivity activity) {
		this.activity = activity;
		// Starts inline, so relayout(false) only changes the layout params once the measured width
		// forces the answer below the question.
		this.inlineLayout = true;
	}

	// Puts the answer beside the question when both fit the screen width, else below it.
	public final void relayout(boolean forceUpdate) {
		Paint paint = new Paint();
		paint.setTextSize(answerText.getTextSize());
		float measureText = paint.measureText(answerText.getText().toString());
		float l;
		// The answer counts as its rendered text width but never less than its minimum width. For
		// example, text 30px wide with minWidth 80 counts as 80.
		if (measureText > answerText.getMinWidth()) {
			l = paint.measureText(answerText.getText().toString());
		} else {
			l = answerText.getMinWidth();
		}

		Paint paint2 = new Paint();
		paint2.setTextSize(labelText.getTextSize());
		float w2 = paint2.measureText(activity.paperResult.result.items.get(questionIndex).question_head);
		// Needed width is the row margins plus the answer margins, the answer width, the question
		// head width and 50px of slack. The inline layout is used only when this is less than the
		// screen width.
		float w = ((RelativeLayout.LayoutParams) inputRow.getLayoutParams()).leftMargin
				+ ((RelativeLayout.LayoutParams) inputRow.getLayoutParams()).rightMargin
				+ ((RelativeLayout.LayoutParams) answerText.getLayoutParams()).leftMargin
				+ ((RelativeLayout.LayoutParams) answerText.getLayoutParams()).rightMargin + l + w2 + 50f;

		boolean newInline;
		newInline = (w < Utils2.getScreenWidth(activity));
		// Params are rebuilt only when the mode changes or a rebuild is forced, so typing within
		// one mode causes no relayout.
		if (newInline != inlineLayout || forceUpdate) {
			this.inlineLayout = newInline;

			this.answerText.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			this.labelText.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			this.suffixText.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));

			// Inline uses verbs 15 (centre vertically) and 1 (right of the anchor). Stacked uses
			// verbs 14 (centre horizontally) and 3 (below the anchor).
			if (this.inlineLayout) {
				((RelativeLayout.LayoutParams) answerText.getLayoutParams()).addRule(15, -1);
				((RelativeLayout.LayoutParams) labelText.getLayoutParams()).addRule(15, -1);
				((RelativeLayout.LayoutParams) suffixText.getLayoutParams()).addRule(15, -1);
				((RelativeLayout.LayoutParams) answerText.getLayoutParams()).addRule(1, labelText.getId());
				((RelativeLayout.LayoutParams) suffixText.getLayoutParams()).addRule(1, answerText.getId());
				this.hintView.setVisibility(View.VISIBLE);
			} else {
				((RelativeLayout.LayoutParams) answerText.getLayoutParams()).addRule(14, -1);
				((RelativeLayout.LayoutParams) labelText.getLayoutParams()).addRule(14, -1);
				((RelativeLayout.LayoutParams) suffixText.getLayoutParams()).addRule(14, -1);
				((RelativeLayout.LayoutParams) answerText.getLayoutParams()).addRule(3, labelText.getId());
				((RelativeLayout.LayoutParams) suffixText.getLayoutParams()).addRule(3, answerText.getId());
				this.hintView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public final void onClick(View view) {
		String s = this.answerText.getText().toString();
		switch (view.getId()) {
		// Comparison keys replace the whole answer with their symbol; every other key except
		// delete appends its text.
		case R.id.dayu:
		case R.id.equal:
		case R.id.xiaoyu:
			s = ((TextView) view).getText().toString();
			break;
		case R.id.keyboard_del:
			// Delete on an empty answer leaves it empty.
			if (!StringUtils.isEmpty(s)) {
				s = s.substring(0, s.length() - 1);
			}
			break;
		default:
			s += ((TextView) view).getText();
			break;
		}

		this.answerText.setText(s);
		this.relayout(false);

		activity.setAnswer(activity.currentIndex, s);

		int visibility;
		if (this.activity.isAllAnswered() && this.activity.paperResult.status == 0) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}

		// Only a change of visibility rebuilds the adapter. The new adapter recreates the pages,
		// and setCurrentItem without smooth scrolling keeps this question in view.
		if (visibility != this.keypadPanel.getVisibility()) {
			this.keypadPanel.setVisibility(visibility);
			activity.adapter = new RapidCountPagerAdapter(activity);
			activity.viewPager.setAdapter(activity.adapter);
			activity.viewPager.setCurrentItem(this.questionIndex, false);
		}
	}
}
