/*
 * Lets the user type feedback and send it as school or function feedback, chosen by the
 * "fedd_back_school" extra. The text watcher caps input at 140 characters and enables the nav-bar
 * send button only while there is text. Sending shows a progress indicator; success thanks the
 * user and closes the screen after 500 ms, and failure shows a toast.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.FeedbackApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class FeedBackActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, ResultCallback {



    /**
     * Assigned in onNavBarCreated; onCreate's last lines need it to be non-null by then.
     */
    private TextView sendView;
    @Override
    public final int getNavLayoutId(){
        return R.layout.actionbar_user_info_detail;
    }
    @Override
    public final int getNavTitleResId(){
        return R.string.feed_back;
    }
    @Override
    public final void onBack(){
        onBackPressed();
    }

    /**
     * Hides the keyboard first so it does not stay open after finish.
     */
    @Override
    public void onBackPressed() {
        hideSoftInput();
        finish();
    }
    EditText editView;

    @Override
    protected void onStart() {
        super.onStart();
        // After 300 ms, moves the cursor to the end of any existing text and opens the keyboard on
        // the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Editable editable= editView.getText();
                Selection.setSelection(editable, editable.length());
                showSoftInput2(editView);
            }
        }, 300);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (StringUtils.isNotEmpty(editView.getText().toString())) {
            String raw =editView.getText().toString();
            // Calling setText fires afterTextChanged again, but on that pass raw already equals
            // the truncated text, so there is no loop; an input of 150 characters becomes its
            // first 140.
            String text =Utils2.truncateString(raw, 140);
            if (!raw.equals(text)) {
                editView.setText(text);
            }
            // Full opacity together with enabled marks the send button as usable; half opacity
            // marks it disabled.
            sendView.setAlpha(1f);
            sendView.setEnabled(true);
        } else {
            sendView.setAlpha(0.5f);
            sendView.setEnabled(false);
        }


    }

    @Override
    public final void onNavBarCreated(View v) {
        sendView = (TextView) v.findViewById(R.id.nav_right_tv);
        sendView.setText(R.string.send_to_server);
        sendView.setOnClickListener(this);
    }

    private FeedbackApi presenter;
    @Override
    public void onClick(View view) {
        showLoading(true,getString(R.string.please_wait));
        // The same extra that set the hint and title in onCreate also picks the endpoint here.
        if(getIntent().getBooleanExtra("fedd_back_school", false))
            presenter.sendSchoolFeedback(editView.getText().toString());
        else
            presenter.sendFunctionFeedback(editView.getText().toString());
    }

    @Override
    public final void onSuccess(Object result) {
        showLoading(false,"");
        UiHelper.showToast(this,getString(R.string.tk_feed));
        // Waits 500 ms so the thank-you toast can be seen, then closes through onBackPressed,
        // which also hides the keyboard.
        new  Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedBackActivity.this.onBackPressed();
            }
        },500);
    }

    @Override
    public final void onFailure(Object result) {
        showLoading(false,"");
        if(result instanceof String){
            UiHelper.showToast(this, (String) result);
        }else {
            UiHelper.showToast(this,getString(R.string.retry_later));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        presenter = new FeedbackApi(this);
        presenter.setCallback(this);
        editView = (EditText) findViewById(R.id.edit);
        editView.addTextChangedListener(this);
        if(getIntent().getBooleanExtra("fedd_back_school",false)){
            editView.setHint(R.string.feed_back_school_hint);
            setTitle(getString(R.string.feed_back_school));
        } else {
            editView.setHint(R.string.feed_back_other_hint);
            setTitle(getString(R.string.feed_back));
        }
        // Starts disabled because the field is empty until the user types.
        sendView.setAlpha(0.5f);
        sendView.setEnabled(false);
    }
}
