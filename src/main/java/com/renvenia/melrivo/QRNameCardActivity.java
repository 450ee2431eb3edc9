/*
 * Shows the user's QR name card. The id passed under "DATA" gates the load: when it is non-blank,
 * accountApi fetches the QR data, and onSuccess renders the returned QRCodeModel into codeImage on
 * a QRCodeGenerateTask. A share button appears only when sharing is enabled in AppConfig.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.QRCodeModel;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

public class QRNameCardActivity extends BaseFragmentActivity implements ResultCallback {

    String efdId = "";
    ImageView codeImage = null;

    AccountApi accountApi;

    @Override
    public final int getRightIconRes() {
        return R.drawable.share_qr;
    }

    /**
     * 二维码分享
     */
    @Override
    public final void onRightClicked() {

        // The load goes through a fresh AccountApi instead of the accountApi field that holds this
        // callback. CustomActivity opens right away, without waiting for the load.
        new AccountApi(this).loadQrCode();
         startActivity(new Intent(this, CustomActivity.class));
    }

    /**
     * 显示图片
     */
    @Override
    public final void onSuccess(Object result) {
        // Every success result is cast to QRCodeModel.
        new QRCodeGenerateTask(this, codeImage).execute((QRCodeModel) result);
    }

    @Override
    public final void onFailure(Object errormsg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcode);

        efdId = this.getIntent().getStringExtra("DATA");
        codeImage = (ImageView) this.findViewById(R.id.code_img);

        accountApi = new AccountApi(this);
        accountApi.setCallback(this);

        this.setTitle("我的二维码");

        // With a missing or blank id, nothing is loaded and the image stays empty.
        if (efdId != null && !StringUtils.isEmpty(efdId.trim())) {
            accountApi.loadQrCode();
        }

        if (AppConfig.isShareOpen()) {
            rightNavButton.setVisibility(View.VISIBLE);
        } else {
            rightNavButton.setVisibility(View.INVISIBLE);
        }
    }
}
