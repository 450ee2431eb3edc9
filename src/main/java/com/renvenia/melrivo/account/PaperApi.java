/*
 * Wraps the exercise and paper endpoints: subject lists, textbook versions, knowledge points,
 * fetching paper items and submitting answers. Most calls build RequestParams, post with a new
 * AsyncHttpClient and let JsonCallback parse the reply into the named model for the inherited
 * callback. Paper item fetches instead go through requestPaperItems, whose PaperResultCallback
 * sorts the items by order_no before passing them on. Submissions encode the answered items as
 * JSON text through buildAnswersJson.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.EfdSubmitModel;
import com.renvenia.melrivo.model.ExcerciseBookVersionModel;
import com.renvenia.melrivo.model.ExcerciseConfirmBookVersionModel;
import com.renvenia.melrivo.model.ExcerciseSubjectModel;
import com.renvenia.melrivo.model.KnowDesModel;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperItemResult;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

public final class PaperApi extends BaseApi {
	// A value of -1 leaves the optional parameter out of the request.
	private void requestPaperItems(int gradeId, int termId,
			int versionId, int subject, int choiceNum, long bookId,
			long knowledgeId, int level, String url) {
		// book_id, term_id, choice_num and level are optional, while grade, version, subject and
		// knowledge id are always sent, with knowledgeId sent even when it is -1.
		RequestParams params = new RequestParams();
		if (bookId != -1L)
			params.put("book_id", bookId);

		params.put("grade_id", gradeId);
		if (termId != -1)
			params.put("term_id", termId);

		if (choiceNum != -1)
			params.put("choice_num", choiceNum);

		params.put("version_id", versionId);
		params.put("subject", subject);
		params.put("knowledge_id", knowledgeId);

		if (level != -1)
			params.put("level", level);

		// The sorting callback sits between JsonCallback and this api's callback, so the caller
		// receives the items already ordered.
		PaperResultCallback resultCallback = new PaperResultCallback(
				this);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				resultCallback, EfdPaperItemResult.class);
		new AsyncHttpClient().post(url, params, jsonCallback);
	}

	public PaperApi(Context context) {
		super(context);
	}

	// Builds a JSON object that maps each question's order number to its answer.
	private static String buildAnswersJson(List<EfdPaper> papers) {
		// Builds the text by hand: items with order_no 1 and 2 and answers A and C give
		// {"1":"A","2":"C"}, and a null or empty list gives {}.
		String str = "{";
		if ((papers != null) && (papers.size() > 0)) {
			int i = 0;
			while (true) {
				if (i >= papers.size()) {
					break;
				}
				str = str + "\"" + papers.get(i).order_no + "\"";
				str = str + ":";
				str = str + "\"" + papers.get(i).my_answer + "\"";
				// A comma follows every pair except the last, so with three items commas are added
				// after indexes 0 and 1.
				if (i < -1 + papers.size())
					str = str + ",";
				i++;
			}
		}
		return str + "}";
	}

	public final void confirmBookVersion(int gradeId, int subject,
			int versionId, String versionName, long bookId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		params.put("subject", subject);
		params.put("version_id", versionId);
		params.put("book_id", bookId);
		params.put("version_name", versionName);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, ExcerciseConfirmBookVersionModel.class);
		new AsyncHttpClient().post(ApiUrls.confirmBookUrl, params,
				jsonCallback);
	}

	public final void getBookVersions(int gradeId, int subject) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		params.put("subject", subject);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, ExcerciseBookVersionModel.class);
		new AsyncHttpClient().post(ApiUrls.bookVersionUrl, params,
				jsonCallback);
	}

	public final void getKnowledgeByBook(int gradeId, int subject,
			int versionId, long bookId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		params.put("subject", subject);
		params.put("version_id", versionId);
		params.put("book_id", bookId);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, KnowledgeModel.class);
		new AsyncHttpClient().post(ApiUrls.getAllKnowledgesUrl,
				params, jsonCallback);
	}

	/**
	 * Subject 17 and version 1 are fixed here, the same values that getPaperItems passes.
	 */
	public final void getKnowledgeByTerm(int gradeId, int termId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		params.put("term_id", termId);
		params.put("subject", 17);
		params.put("version_id", 1);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, KnowledgeModel.class);
		new AsyncHttpClient().post(ApiUrls.getAllKnowledgesUrl,
				params, jsonCallback);
	}

	public final void getKnowledgeDescription(String questionTag) {
		RequestParams params = new RequestParams();
		params.put("question_tag", questionTag);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, KnowDesModel.class);
		new AsyncHttpClient().post(ApiUrls.knowledgeDetailUrl,
				params, jsonCallback);
	}

	/**
	 * Posts to the paper endpoint with version 1 and subject 17 fixed; pass -1 for termId,
	 * choiceNum, bookId or level to omit them.
	 */
	public final void getPaperItems(int gradeId, int termId,
			int choiceNum, long bookId, long knowledgeId, int level) {
		requestPaperItems(gradeId, termId, 1, 17, choiceNum, bookId,
				knowledgeId, level, ApiUrls.paperUrl);
	}

	/**
	 * Posts to the practice endpoint with choice_num fixed at 5 and term_id always left out.
	 */
	public final void getPaperItemsByType(int gradeId, int subject,
			int versionId, long bookId, long knowledgeId, int level) {
		requestPaperItems(gradeId, -1, versionId, subject, 5, bookId,
				knowledgeId, level, ApiUrls.practisePaperUrl);
	}

	public final void getSubjectList(int gradeId, int wenliId) {
		RequestParams params = new RequestParams();
		params.put("grade_id", gradeId);
		// wenli_id is sent only for grades whose code is at or above GAOZHONG_ONE's, and lower
		// grades send just grade_id.
		if (gradeId >= GradeLevel.GAOZHONG_ONE.getCode())
			params.put("wenli_id", wenliId);

		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, ExcerciseSubjectModel.class);
		new AsyncHttpClient().post(ApiUrls.subjectUrl, params,
				jsonCallback);
	}

	public final void submitAnswers(EfdPaperModel paper) {
		RequestParams params = new RequestParams();
		// The answers parameter is left out when the paper has no items, so only paper_id and
		// duration are sent.
		if ((paper.items != null)
				&& (paper.items.size() > 0))
			params.put("answers",
					buildAnswersJson(paper.items));

		params.put("paper_id", paper.paper_id);
		params.put("duration", paper.duration);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, EfdSubmitModel.class);
		new AsyncHttpClient().post(ApiUrls.submitPaperUrl, params,
				jsonCallback);
	}

	/**
	 * Uses the same parameters as submitAnswers but posts to the practice submit endpoint.
	 */
	public final void submitAnswersAndFinish(EfdPaperModel paper) {
		RequestParams params = new RequestParams();
		if ((paper.items != null)
				&& (paper.items.size() > 0))
			params.put("answers",
					buildAnswersJson(paper.items));

		params.put("paper_id", paper.paper_id);
		params.put("duration", paper.duration);
		JsonCallback jsonCallback = new JsonCallback(this.context,
				this.callback, EfdSubmitModel.class);
		new AsyncHttpClient().post(ApiUrls.submitPractisePaperUrl,
				params, jsonCallback);
	}
}
