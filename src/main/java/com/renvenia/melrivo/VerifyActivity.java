/*
 * Edits and submits teacher verification data. The screen first disables submit and asks VerifyApi
 * for the stored info. Results arrive through onSuccess and onFailure, which redraw the screen
 * through showVerifyInfo based on certify_status. Editing a text field through InputAcitivity, or
 * picking a certificate image, changes the local verifyInfo and at once uploads all four fields
 * together. The submit button sends a final submission, after which the status is set to 0
 * locally.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.VerifyApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.SubmitVerifyInfo;
import com.renvenia.melrivo.model.UploadVerifyInfo;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.model.VerifyModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.ImagePickerDialog;
import com.renvenia.melrivo.widget.ImageResultListener;
import com.melrivo.teacher.R;

public class VerifyActivity extends BaseFragmentActivity implements View.OnClickListener, ImageLoadingListener
        , ResultCallback, ImageResultListener {
    private TextView nameText;
    private TextView certificateNumberText;
    private TextView idNumberText;
    private TextView auditStateText;
    /**
     * Carries out the load, upload and submit requests. Every outcome comes back to onSuccess or
     * onFailure through the callback set in onCreate.
     */
    private VerifyApi verifyPresenter;

    private View submitButton;
    private TextView auditReasonText;
    private ImageView auditStateImage,certificatePicView;

    /**
     * A local copy that starts empty, so edits made before any load still have an object to write
     * into. Each successful load replaces it with the server's object.
     */
    private VerifyModel.VerifyInfo verifyInfo = new VerifyModel.VerifyInfo();

    private void showVerifyInfo(VerifyModel.VerifyInfo info) {
        // A null argument only disables and dims the submit button and leaves every other view
        // untouched. onCreate relies on this before the first load.
        if (info == null) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            verifyInfo = info;

             //更新用户信息
            UserInfo userInfo = AppPrefs.getCurrentUserInfo(this);
            // The returned status is also written into the saved user info, so other screens
            // reading AppPrefs see the new state.
            userInfo.setCertify_status(verifyInfo.certify_status);
            AppPrefs.saveUserInfo(this, userInfo);

            if (StringUtils.isNotEmpty(info.name)) {
                nameText.setText(info.name);
            }
            if (StringUtils.isNotEmpty(info.certificate_number)) {
                // Both numbers are displayed through Utils2.maskString rather than as stored, with
                // different counts for each field.
                certificateNumberText.setText(Utils2.maskString(info.certificate_number,1,1));
            }
            if (StringUtils.isNotEmpty(info.id_number)) {
                idNumberText.setText(Utils2.maskString(info.id_number,3,2));
            }
            // The audit row's text depends only on whether a certificate picture path exists.
            if (StringUtils.isNotEmpty(info.certificate_pic_path)) {
                auditStateText.setText(R.string.audit_already);

                ImageLoader.getInstance().displayImage(info.certificate_pic_path,
                        certificatePicView, this);
            }else {
                auditStateText.setText(R.string.audit_wei);
            }

            //提交按钮是否可用
            if (StringUtils.isNotEmpty(info.name)&&
                    StringUtils.isNotEmpty(info.certificate_number)&&
                    StringUtils.isNotEmpty(info.id_number)&&
                    StringUtils.isNotEmpty(info.certificate_pic_path)) {
                // Submit is enabled only when all four fields are non-empty.
                submitButton.setEnabled(true);
                submitButton.setAlpha(1.0f);
            }else {
                submitButton.setEnabled(false);
                submitButton.setAlpha(0.5f);
            }
            //提交按钮是否显示,相关按钮是否可用
            if (info.certify_status == 0||info.certify_status == 1) {
                // Statuses 0 and 1 hide submit and lock all five rows. Any other value, including
                // -2 and -1, shows submit and unlocks them.
                submitButton.setVisibility(View.GONE);

                findViewById(R.id.nickname_lv).setEnabled(false);
                findViewById(R.id.verfy_ly).setEnabled(false);
                findViewById(R.id.id_lv).setEnabled(false);
                findViewById(R.id.shenghe_lv).setEnabled(false);
                findViewById(R.id.rl_aduit).setEnabled(false);

            }else {
                submitButton.setVisibility(View.VISIBLE);

                findViewById(R.id.nickname_lv).setEnabled(true);
                findViewById(R.id.verfy_ly).setEnabled(true);
                findViewById(R.id.id_lv).setEnabled(true);
                findViewById(R.id.shenghe_lv).setEnabled(true);
                findViewById(R.id.rl_aduit).setEnabled(true);
            }

            //审核状态，未通过没有填写的，审核中，审核失败，审核成功
            switch (info.certify_status) {
                // A status outside -2..1 matches no case, so these three views keep whatever state
                // the previous call left.
                case -2:
                    auditStateImage.setVisibility(View.GONE);
                    auditReasonText.setVisibility(View.GONE);
                    findViewById(R.id.tv_aduit_example).setVisibility(View.VISIBLE);
                    break;
                case -1:
                    auditStateImage.setVisibility(View.VISIBLE);
                    auditReasonText.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_aduit_example).setVisibility(View.GONE);
                    auditStateImage.setImageResource(R.drawable.aduit_fail);
                    // The reason text comes from the server field named reson, inserted into the
                    // format resource.
                    auditReasonText.setText(String.format(getString(R.string.audit_fail_reason),
                            info.reson));
                    break;
                case 0:
                    auditStateImage.setVisibility(View.VISIBLE);
                    auditReasonText.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_aduit_example).setVisibility(View.GONE);
                    auditStateImage.setImageResource(R.drawable.aduit_ing);
                    auditReasonText.setText(R.string.audit_ing);
                    break;
                case 1:
                    auditStateImage.setVisibility(View.VISIBLE);
                    auditReasonText.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_aduit_example).setVisibility(View.GONE);
                    auditStateImage.setImageResource(R.drawable.aduit_success);
                    auditReasonText.setText(R.string.aduit_success);
                    break;
            }
        }
    }

    private void requestVerifyInfo() {
        // The loading indicator shown here is hidden at the start of both onSuccess and onFailure.
        showLoading(true, getString(R.string.get_verify_ing));
        verifyPresenter.loadVerifyInfo();
    }

    private void submitVerifyInfo() {
        showLoading(true, getString(R.string.upload_info));
        // All four fields are sent together, so editing one field re-uploads the other three as
        // they are currently held locally.
        verifyPresenter.uploadVerifyInfo(verifyInfo.name,verifyInfo.certificate_number
                                         ,verifyInfo.id_number,verifyInfo.certificate_pic_path);
    }

    @Override
    public final void onSuccess(Object info) {
        // The three type checks are independent. A result matching none of them only hides the
        // loading indicator.
        showLoading(false, null);
        if (info instanceof VerifyModel) {
            VerifyModel model = (VerifyModel) info;
            showVerifyInfo(model.result);
        }
        if (info instanceof SubmitVerifyInfo) {
            View view = getLayoutInflater().inflate(R.layout.dialog_verify_dialog,null);
            view.findViewById(R.id.btn_aduit_know).setOnClickListener(new
                    VerifyClickListener(VerifyActivity.this));
            showDialog(view,null,null,false);

            // Sets status 0 locally, the same as the in-review case, so the screen locks its rows
            // and hides submit without waiting for a reload.
            verifyInfo.certify_status = 0;
            showVerifyInfo(verifyInfo);
        }
        if (info instanceof UploadVerifyInfo) {
            // After an upload succeeds, the screen is redrawn from the local copy. This also
            // decides again whether submit is enabled.
            showVerifyInfo(verifyInfo);
        }
    }

    @Override
    public final void onFailure(Object error) {
        showLoading(false, null);
        if(error instanceof String)
        {
            // A String error triggers a fresh load from the server, which replaces local edits
            // that may not have been saved. Other error types only show a generic toast.
            requestVerifyInfo();
            UiHelper.showToast(this, (String) error);
        } else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.verify;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // All three text rows share request code 800. The returned hint identifies which field
            // was edited.
            if (requestCode == 800) {//修改基本信息
                String mchange = data.getStringExtra("text");
                String hint = data.getStringExtra("hint");

                // The hint must equal the same resource string that onClick put into the intent. A
                // hint matching none of them changes no field but still triggers an upload.
                if(hint.equals(getString(R.string.personal_info_nickname)))
                {
                    verifyInfo.name = mchange;
                }
                if(hint.equals(getString(R.string.jiaoshi_num)))
                {
                    verifyInfo.certificate_number = mchange;
                }
                if(hint.equals(getString(R.string.id_num)))
                {
                    verifyInfo.id_number = mchange;
                }
                submitVerifyInfo();
            } else
            {
                // Every other successful result goes to the image picker when it has been created.
                // It reports back through onResult.
                if (auditDialog != null) {
                    auditDialog.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }

    /**
     * Created on the first click of the audit row and reused after that, so its listener is set
     * only once.
     */
    private ImagePickerDialog auditDialog;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, InputAcitivity.class);

        switch (v.getId()) {
            case R.id.nickname_lv:
                intent.putExtra("hint", getString(R.string.personal_info_nickname));
                intent.putExtra("title_text", getString(R.string.personal_info_nickname));
                // Length limits passed to the input screen: the name takes 1 to 15, the
                // certificate number at least 1 with no maximum, and the id number exactly 18.
                intent.putExtra("min_l", 1);
                intent.putExtra("max_l", 15);
                startActivityForResult(intent, 800);
                break;
            case R.id.verfy_ly:
                intent.putExtra("hint", getString(R.string.jiaoshi_num));
                intent.putExtra("title_text", getString(R.string.jiaoshi_num));
                intent.putExtra("min_l", 1);
                startActivityForResult(intent, 800);
                break;
            case R.id.id_lv:
                intent.putExtra("hint", getString(R.string.id_num));
                intent.putExtra("title_text", getString(R.string.id_num));
                intent.putExtra("min_l", 18);
                intent.putExtra("max_l", 18);
                startActivityForResult(intent, 800);
                break;
            case R.id.shenghe_lv:
                if (auditDialog == null) {
                    auditDialog = new ImagePickerDialog(this, (byte) 0);
                    auditDialog.setListener(this);//实现代理监听结果
                }
                auditDialog.show();

                break;
            // Clicks on the registered rl_aduit row match no case here and do nothing.
            case R.id.btn_aduit_subit:
                showLoading(true, getString(R.string.aduit_submit_ing));
                verifyPresenter.submitVerifyInfo();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_verify);

        findViewById(R.id.nickname_lv).setOnClickListener(this);
        findViewById(R.id.verfy_ly).setOnClickListener(this);
        findViewById(R.id.id_lv).setOnClickListener(this);
        findViewById(R.id.shenghe_lv).setOnClickListener(this);
        findViewById(R.id.rl_aduit).setOnClickListener(this);

        // Each of the four rows contains a child with the id name, so every lookup is scoped to
        // its own row.
        nameText = (TextView) findViewById(R.id.nickname_lv).findViewById(R.id.name);
        certificateNumberText = (TextView) findViewById(R.id.verfy_ly).findViewById(R.id.name);
        idNumberText = (TextView) findViewById(R.id.id_lv).findViewById(R.id.name);
        auditStateText = (TextView) findViewById(R.id.shenghe_lv).findViewById(R.id.name);
        auditReasonText = (TextView) findViewById(R.id.tv_aduit_reason);
        auditStateImage = (ImageView) findViewById(R.id.im_aduit_state);
        certificatePicView = (ImageView) findViewById(R.id.im_aduit_pic);
        submitButton = findViewById(R.id.btn_aduit_subit);
        submitButton.setOnClickListener(this);

        //presenter
        verifyPresenter = new VerifyApi(this);
        verifyPresenter.setCallback(this);
        // The screen starts disabled until the first load answers.
        showVerifyInfo((VerifyModel.VerifyInfo) null);
        requestVerifyInfo();
    }

    @Override
    public void onResult(String path, Bitmap bitmap) {
        // A picked image stores its path and uploads all fields at once, just like a text edit.
        verifyInfo.certificate_pic_path = path;
        submitVerifyInfo();
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only a non-null bitmap is applied to the certificate view.
        if (bitmap != null) {
            certificatePicView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
