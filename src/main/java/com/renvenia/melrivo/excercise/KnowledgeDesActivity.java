/*
 * Shows the description of a question's knowledge tag. It reads the EfdPaper passed as "data1",
 * puts the tag in the header and asks PaperApi for the description by that tag. When the reply
 * arrives, its HTML detail is loaded into a WebView. If no question was passed, the screen closes
 * at once, and closing always slides it out downward.
 */
package com.renvenia.melrivo.excercise;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.model.KnowDesModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.melrivo.teacher.R;

public class KnowledgeDesActivity extends BaseFragmentActivity {
	private TextView knowName;
	private WebView detailView;
	private EfdPaper question;
	private PaperApi paperRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_know_des);
		question = getIntent().getParcelableExtra("data1");
		paperRequest = new PaperApi(this);
		paperRequest.setCallback(this);
		knowName = (TextView) findViewById(R.id.know_name);
		detailView = (WebView) findViewById(R.id.know_des);
		if (question != null) {
			if (StringUtils.isNotEmpty(question.question_tag)) {
				knowName.setText(question.question_tag);
			}
			showLoading(true, null);
			// The request is sent even when question_tag is empty; the header then keeps its
			// layout text.
			paperRequest.getKnowledgeDescription(question.question_tag);
		} else
			onBackPressed();
	}

	@Override
	public final void onSuccess(Object result) {
		// Calls the base handler first, then renders the detail only when the reply is a
		// KnowDesModel with non-empty HTML.
		super.onSuccess(result);
		if (result instanceof KnowDesModel) {
			if (StringUtils.isNotEmpty(((KnowDesModel) result).result.detail)) {
				detailView.loadDataWithBaseURL("", ((KnowDesModel) result).result.detail, "text/html", "UTF-8", "");
			}
		}
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.know_name;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.cancel;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		// The slide-down exit animation is applied right after finish.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}
}
