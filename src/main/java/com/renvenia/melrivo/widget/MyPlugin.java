/*
 * Receives action names from the web page through Cordova and dispatches them to ResultActivity
 * and PapersDetailActivity, either through their static getInstance accessors or through static
 * methods. A recognised action returns true, and each one except getUserData reports success to
 * the page. An unrecognised action reports an error and returns false. Calls on an instance are
 * skipped when that activity instance is null, while success is still reported.
 */
package com.renvenia.melrivo.widget;

import android.util.Log;

import com.renvenia.melrivo.ResultActivity;
import com.renvenia.melrivo.zujuan.PapersDetailActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p/>
 * 获取h5的事件回调
 */
public class MyPlugin extends CordovaPlugin {
    /**
     * Each action name must match exactly the string the page passes in.
     */
    public static final String ACTION_DATA = "getUserData";// plugin测试用js回调的事件
    public static final String ACTION_INVITE = "beginInvite";// 老师分享之后的事件
    public static final String ACTION_VERIFY_CODE = "sendVerify";
    public static final String ACTION_TITLE = "setTitle";// 设置标题的事件
    public static final String ACTION_RETAKE = "reTake";// 重来的点击事件
    public static final String ACTION_REPORT_ERROR = "reportError";
    public static final String ACTION_HELP = "helps";// 点击有错误按钮的事件
    public static final String ACTION_PIC = "viewPic";// 查看大图的事件
    public static final String ACTION_DETAIL = "getDetail";// 查看图片的详情
    public static final String Action_SHOW_RESULT = "showResult";// 显示结果
    public static final String ACTION_RETRY_LINK = "reTryLink";// 提交图片错误的重试的点击事件
    public static final String ACTION_CLICK_QUE = "clickQueNum";// 点击具体的题目
    public static final String ACTION_UPDATE_USER_ANSWER = "updateUserAnswer";// 保存用户填写的答案
    public static final String ACTION_GET_PAPERS = "getPapers";// 更新
    public static final String ACTION_SHOW_SHEET = "showSheet";// 显示答题卡

    public MyPlugin() {
    }

    // 回调接口
    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        // Both instances are fetched before dispatch; either may be null, and each branch that
        // uses one checks it first.
        ResultActivity result = ResultActivity.getInstance();
        PapersDetailActivity detail = PapersDetailActivity.getInstance();
        Log.e("testfungap", action);
        if (Action_SHOW_RESULT.equals(action)) {
            Log.e("testfungap", " initHtml-1");
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_DETAIL.equals(action)) {
            Log.e("testfungap", " initHtml0");
            if (result != null) {
                result.handleFinishedUpload();
            }
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_PIC.equals(action)) {
            // openBigImage, doNothing, returnToHome and showResultAt are static, so they run
            // without any instance check.
            ResultActivity.openBigImage();// 查看大图
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_HELP.equals(action)) {
            ResultActivity.doNothing();// 上传图片有错误
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_REPORT_ERROR.equals(action)) {
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_RETAKE.equals(action)) {
            ResultActivity.returnToHome();
            callbackContext.success();// Thread-safe.
            return true;
        } else if (ACTION_TITLE.equals(action)) {
            // An exception from success is caught and printed, and the action still returns true.
            try {
                callbackContext.success();// 成功回调

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (ACTION_DATA.equals(action)) {// Action为getUserData
            // 就在此Action判断 与js进行交互
            return true;

        } else if (ACTION_RETRY_LINK.equals(action)) {
            if (result != null) {
                result.openHomeWithImage();
            }

            callbackContext.success();// 成功回调
            return true;
        } else if (ACTION_GET_PAPERS.equals(action)) {
            // getPapers and showSheet act on the detail page only when it exists, but both report
            // success either way.
            if (detail != null)
                detail.reloadPaper();
            callbackContext.success();
            return true;
        } else if (ACTION_UPDATE_USER_ANSWER.equals(action)) {

            // When the detail page exists, args[0] must be an int and args[1] a string; otherwise
            // a JSONException leaves execute before success is sent.
            if (detail != null)
                detail.saveAnswer(args.getInt(0), args.getString(1));
            callbackContext.success();
            return true;
        } else if (ACTION_SHOW_SHEET.equals(action)) {
            if (detail != null)
                detail.openAnswerSheet();
            callbackContext.success();
            return true;
        }

        // This check is outside the else-if chain. After success it returns true.
        if (ACTION_CLICK_QUE.equals(action)) {
            // args[0] must hold an int; otherwise a JSONException leaves execute before success is
            // sent.
            ResultActivity.showResultAt(args.getInt(0));
            callbackContext.success();// Thread-safe.
            return true;
        }

        // Reached for unknown actions.
        callbackContext.error("Invalid action");// 失败回调
        return false;
    }
}
