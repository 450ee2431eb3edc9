/*
 * Sends the paper-related form posts for one user. Each public method fills RequestParams with the
 * static userId and its own fields, then builds one of this package's handlers with this instance
 * as owner. It posts to a URL from ApiUrls, and every method except addQuestion first wraps the
 * handler in ImageResponseHandler with the context. Apart from the synchronous form of
 * getPapersList, the methods return before any reply. Results come back only through the callback
 * the handlers read from this object, so one instance serves one listener, and the listener set
 * when a reply arrives is notified.
 */
package com.renvenia.melrivo.account;

import android.app.Dialog;
import android.content.Context;

import com.renvenia.melrivo.http.ImageResponseHandler;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.PASingleModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class PaperApi2 extends BaseApi {

    /**
     * Log tag shared with the handlers in this package.
     */
    static final String TAG = PaperApi2.class.getSimpleName();

    /**
     * Static, so every PaperApi2 and handler sees one value; each constructor overwrites it, and
     * until the first construction it keeps its initial literal.
     */
    public static String userId = "10000000000";

    public PaperApi2(final Context context) {
        super(context);
        // Concatenation with an empty string turns whatever getEfdId returns into text.
        userId = "" + AppPrefs.getEfdId(this.context);
    }

    /**
     * 生成卷
     * @param grade  年级
     * @param choiceNum  生成题目个数
     */
    public final void generatePaper(final int grade, final int choiceNum) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("grade", grade);
        params.put("choiceNum", choiceNum);
        // paper_type is fixed here; generateSubjectPaper and redoErrorPage send their own values.
        params.put("paper_type", 4);

        GeneratePaperHandler responseHandler = new GeneratePaperHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.genPaperUrl, params, handler);

    }

    /**
     * 生成科目卷
     * @param subject  科目id
     * @param num  生成题目数量
     * @param questionType    题目类型：1 选择，其他为问答
     */
    public final void generateSubjectPaper(final int subject, final int num, final int questionType) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("subject", subject);
        // Example: questionType 1 with num 10 sends choiceNum=10; any other type, such as 2, sends
        // askNum=10 instead, and never both.
        if (questionType == 1) {
            // 选择题
            params.put("choiceNum", num);
        } else {
            // 问答题
            params.put("askNum", num);
        }
        params.put("paper_type", 2);

        SubjectPaperHandler responseHandler = new SubjectPaperHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.generatePaperUrl, params, handler);

    }

    /**
     * 保存答案
     * @param paper_id  卷id
     * @param answer_id  题目id
     * @param answer  答案
     * @param duration  时长
     */
    public final void saveAnswer(final int paper_id, final String answer_id,
                                 final String answer, final int duration) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("paper_id", paper_id);
        params.put("answer_id", answer_id);
        params.put("answer", answer);
        params.put("duration", duration);

        SaveAnswerHandler responseHandler = new SaveAnswerHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.examUpdatePaperAnswerUrl, params, handler);

    }

    /**
     * 用户问答数据上传
     * @param paperSaveResult  提交模型
     */
    public final void addQuestion(final PASingleModel paperSaveResult) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // Only the model's result field is serialized, as a JSON string in the data parameter.
        params.put("data", new Gson().toJson(paperSaveResult.result));

        AddQuestionHandler responseHandler = new AddQuestionHandler(this);

        // The handler is posted directly, without the ImageResponseHandler wrapper used by the
        // other requests.
        new AsyncHttpClient().post(ApiUrls.addQuestionUrl, params, responseHandler);

    }

    /**
     * 获取卷列表
     * @param sync  是否同步请求
     * @param refresh  是否刷新（清空本地缓存，不带 minId）
     * @param includeCompleted  是否包含已完成的卷
     * @param subject  科目，9 表示全部
     * @param minId  加载更多时的起始id
     * @param limit  一次请求多少记录
     */
    public final void getPapersList(final Boolean sync, final Boolean refresh, final Boolean includeCompleted,
                                    final int subject, final String minId, final int limit) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // With refresh true, minId is omitted and PapersListHandler clears the cached paper list
        // before saving the returned page.
        if (!refresh) {
            // 加载更多
            params.put("minId", minId);
        }
        params.put("limit", limit);

        // includeCompleted and subject are not sent to the server; the handler applies them to the
        // returned page.
        PapersListHandler responseHandler = new PapersListHandler(this, refresh, includeCompleted, subject);
        ImageResponseHandler imgHandler = new ImageResponseHandler(context, responseHandler);

        // SyncHttpClient blocks the calling thread until the reply has been handled, so the list
        // is cached and reported before this method returns.
        if (sync) {
            new SyncHttpClient().post(ApiUrls.listPaperUrl, params, imgHandler);
        } else {
            new AsyncHttpClient().post(ApiUrls.listPaperUrl, params, imgHandler);
        }

    }

    /**
     * 获取卷详情
     * @param paper_id  卷id
     */
    public final void getPaperDetail(final String paper_id) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("paper_id", paper_id);

        PaperDetailHandler responseHandler = new PaperDetailHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.examGetPaperUrl, params, handler);

    }

    /**
     * 提交卷
     * @param paper_id  卷id
     * @param duration  答题用时
     */
    public final void submitPaper(final int paper_id, final int duration) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("paper_id", paper_id);
        params.put("duration", duration);

        // The dialog is shown before the request and handed to SubmitPaperHandler, which dismisses
        // it on both success and failure.
        final Dialog progressDialog = LoadingDialogFactory.createLoadingDialog(context, "正在提交答案");
        if (progressDialog != null) {
            progressDialog.show();
        }

        SubmitPaperHandler responseHandler = new SubmitPaperHandler(this, progressDialog);
        ImageResponseHandler imgHandler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.examSubmitPaperUrl, params, imgHandler);

    }

    /**
     * 删除卷
     * @param paper_id  卷id
     */
    public final void finishPaper(final String paper_id) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("paper_id", paper_id);

        FinishPaperHandler responseHandler = new FinishPaperHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        // The reply is checked only for its success flag by FinishPaperHandler; no local rows are
        // removed here.
        new AsyncHttpClient().post(ApiUrls.removePaperUrl, params, handler);

    }

    /**
     * 统计题目数量
     * @param type  类型
     * @param subject   科目
     */
    public final void getAuthExam(final int type, final int subject) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("subject", subject);

        AuthExamHandler responseHandler = new AuthExamHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        // The reply is parsed into AuthExamModel by AuthExamHandler.
        new AsyncHttpClient().post(ApiUrls.countAnswerOfTypeUrl, params, handler);

    }

    /**
     * 重做错题卷
     * @param paper_id  卷id
     * @param paperType  卷类型
     */
    public final void redoErrorPage(final int paper_id, final int paperType) {

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("paper_id", paper_id);
        // The caller supplies paper_type here, unlike the generate methods, which fix it.
        params.put("paper_type", paperType);

        RedoErrorPageHandler responseHandler = new RedoErrorPageHandler(this);
        ImageResponseHandler handler = new ImageResponseHandler(context, responseHandler);

        new AsyncHttpClient().post(ApiUrls.examRedoErrorPaperUrl, params, handler);

    }

}
