/*
 * Lets the user pick a textbook version for a grade and subject, and hands the choice back to the
 * calling screen as an activity result. onCreate reads the grade, subject and current book ids
 * from the launching intent and requests the version list. The shared onSuccess callback then
 * handles two replies: the version list fills and expands the list, and a confirmation returns the
 * selected book and finishes. The boolean "style" extra switches the left icon to cancel and adds
 * a slide-down exit animation.
 */
package com.renvenia.melrivo.excercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.model.ExcerciseBookVersionModel;
import com.renvenia.melrivo.model.ExcerciseConfirmBookVersionModel;
import com.melrivo.teacher.R;
import com.melrivo.widget.MyExplandableListView;

import java.util.ArrayList;

public class ChooseTextBookActivity extends BaseFragmentActivity implements
		ExpandableListView.OnGroupClickListener {

	PaperApi requester;

	int gradeId;
	int subjectId;

	private TextBookAdapter adapter;
	private int bookId;

	ArrayList<ExcerciseBookVersionModel.TextBook> textBooks;
	private MyExplandableListView listView;
	ExcerciseBookVersionModel.TextBook selectedBook;

	long curExtBookId;
	long defaultBookId;

	@Override
	public final void onSuccess(Object resultModel) {
		super.onSuccess(resultModel);

		// Version list reply: the adapter is attached only now, after textBooks holds data, and
		// then one group is expanded.
		if (resultModel instanceof ExcerciseBookVersionModel) {
			textBooks = ((ExcerciseBookVersionModel) resultModel).result.versions;
			listView.setAdapter(adapter);
			if (adapter.getGroupCount() > 0) {
				// expand the current book's group, or the first one if it is not listed
				int j = 0;
				// Example: bookId 5 with version ids 3, 5, 7 stops at i = 1, so the second group
				// opens.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (textBooks.get(i).version_id == bookId) {
						j = i;
						break;
					}
				}
				listView.expandGroup(j);
			}
		}

		// Confirmation reply: selectedBook must already be set when this arrives, because its name
		// and id become the result.
		if (resultModel instanceof ExcerciseConfirmBookVersionModel) {
			Intent intent = new Intent();
			intent.putExtra("text_book_name", selectedBook.version_name);
			intent.putExtra("text_book_id", selectedBook.version_id);
			intent.putExtra("default_book_id", defaultBookId);
			setResult(RESULT_OK, intent);
			finish();
			// The transition override follows finish(), so the slide-down applies to this
			// activity's exit.
			if (getIntent().getBooleanExtra("style", false)) {
				overridePendingTransition(0, R.anim.push_bottom_out);
			}
		}

	}

	@Override
	public final int getNavTitleResId() {
		return R.string.choose_textbook;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		if (getIntent().getBooleanExtra("style", false)) {
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_book);
		if (getIntent().getBooleanExtra("style", false)) {
			leftNavButton.setImageResource(R.drawable.cancel);
		} else {
			leftNavButton.setImageResource(R.drawable.back);
		}
		listView = (MyExplandableListView) findViewById(R.id.ll_textbooks);
		listView.setOnGroupClickListener(this);
		adapter = new TextBookAdapter(this, (byte) 0);
		requester = new PaperApi(this);
		requester.setCallback(this);
		gradeId = getIntent().getIntExtra("GRADE", 0);
		subjectId = getIntent().getIntExtra("SUBJECT", 0);
		bookId = getIntent().getIntExtra("text_book_id", 0);
		curExtBookId = getIntent().getLongExtra("cur_ext_book_id", 0);
		showLoading(true, getString(R.string.get_text_book));
		requester.getBookVersions(gradeId, subjectId);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// A version with is_validate 0 only shows a toast, and no group changes.
		if (textBooks.get(groupPosition).is_validate == 0) {
			UiHelper.showToast(this, getString(R.string.please_wait_later));
		} else {
			// Accordion behaviour: the tapped group toggles and every other open group collapses,
			// so at most one stays expanded.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i == groupPosition) {
					if (!listView.isGroupExpanded(i)) {
						listView.expandGroup(i);
					} else {
						listView.collapseGroup(i);
					}
				} else {
					if (listView.isGroupExpanded(i)) {
						listView.collapseGroup(i);
					}
				}
			}
		}

		// Returning true consumes the click, so the list does not run its own expand or collapse
		// on top of the toggle above.
		return true;
	}
}
