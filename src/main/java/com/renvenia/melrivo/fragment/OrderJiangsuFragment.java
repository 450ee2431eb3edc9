/*
 * Runs a verification-code order flow. The resend button asks OrderApi to send a code for the
 * logged-in user's hxId, and the submit button sends the typed code back for checking. Both
 * requests share one loading dialog, and both answers arrive in onSuccess, which tells them apart
 * by type. A BaseResponse means a code was sent and starts a countdown from 60 ticking every
 * second on a Timer. An OrderJiangsuModel means the order went through, so the fee type is stored
 * and the activity closes.
 */
package com.renvenia.melrivo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.FeeStatus;
import com.renvenia.melrivo.model.BaseResponse;
import com.renvenia.melrivo.model.OrderJiangsuModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.MainActivity;
import com.melrivo.teacher.R;

import java.util.Timer;

public class OrderJiangsuFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    /**
     * Non-null only while a countdown runs; a cancelled java.util.Timer cannot be scheduled again,
     * so each countdown gets a new Timer.
     */
    private Timer countdownTimer = null;
    private EditText codeInput;
    Button submitButton, resendButton;
    /**
     * Countdown value, reset to 60 every time a code is sent.
     */
    int countdown = 60;
    private OrderApi orderPresenter = null;
    private BaseLoginHelper appConfig = null;

    /**
     * 检查验证码是否填写
     */
    final boolean isCodeFilled() {
        return !StringUtils.isEmpty(codeInput.getText());
    }

    /**
     * 取消倒数
     */
    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_new, null);
        submitButton = (Button) view.findViewById(R.id.order_ok);
        codeInput = (EditText) view.findViewById(R.id.order_code);
        resendButton = (Button) view.findViewById(R.id.order_rs);

        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        resendButton.setEnabled(true);

        // Submit starts enabled only if the code field already holds text; later edits go to
        // OrderJiangsuWatcher.
        submitButton.setEnabled(isCodeFilled());

        codeInput.addTextChangedListener(new OrderJiangsuWatcher(this));

        orderPresenter = new OrderApi(getActivity());
        orderPresenter.setCallback(this);

        appConfig = EDUApplication.getInstance().loadUserBase(getActivity());

        return view;
    }

    private Dialog loadingDialog;

    private void showLoading() {
        // Dismisses any earlier dialog first, so this fragment holds at most one loading dialog.
        dismissLoading();

        loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), "正在发送...");
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected final void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_ok:

            showLoading();
            orderPresenter.verifyValidateCode(appConfig.hxId, codeInput.getText().toString());
            break;
        case R.id.order_rs:
            showLoading();
            // The running countdown is stopped before the new send request, and onSuccess starts a
            // fresh one only when the send succeeds.
            cancelCountdown();

            boolean tt = MainActivity.isActive;
            orderPresenter.verifyAppToken(appConfig.hxId);

            break;

        }
    }

    @Override
    public final void onSuccess(Object object) {
        dismissLoading();

        if (object instanceof BaseResponse) {
            Toast.makeText(getActivity(), getString(R.string.order_send_success), Toast.LENGTH_LONG).show();
            resendButton.setEnabled(false);

            // Cancels any timer left from an earlier send, then schedules the countdown task at 0
            // ms delay with a 1000 ms period.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            countdown = 60;

            // Counter-down
            OrderJiangsuCountdownTask ctask = new OrderJiangsuCountdownTask(this);
            countdownTimer = new Timer();
            countdownTimer.schedule(ctask, 0, 1000);
        }

        if (object instanceof OrderJiangsuModel) {
            // 江苏订购
            Toast.makeText(getActivity(), getString(R.string.order_melrivo_jiangsu_order), Toast.LENGTH_LONG).show();

            // Stores the fee-paying status in preferences before finishing, so later reads of the
            // fee type see the completed order.
            AppPrefs.setFeeType(getActivity(), FeeStatus.FEE.getValue());

            getActivity().finish();
        }
    }

    @Override
    public final void onFailure(Object object) {
        dismissLoading();

        // Expects a String message; a null object is shown as the text "null" because of the
        // string concatenation.
        Toast.makeText(getActivity(), "" + (String) object, Toast.LENGTH_LONG).show();
    }

}
