/*
 * Opens a share menu that offers QQ, WeChat friends and WeChat moments, then finishes itself when
 * the menu is dismissed, when back is pressed, or after any activity result. onResume chooses what
 * to share from the launching intent: with DATA3 it needs a non-empty DATA extra, with DATA2 it
 * shares an invite link and text, and otherwise prepareShare builds the default app link. A chosen
 * channel is passed to ShareManager together with the title, text, link and image held in this
 * activity's fields.
 */
package com.renvenia.melrivo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.ShareManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.ShareMenuDialog;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CustomActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

    ShareMenuDialog shareDialog;

    /**
     * These defaults are used by prepareShare and are overwritten by every call to
     * showShareDialog.
     */
    String shareTitle = "好东西与你分享";
    String shareContent = "以下是我在E辅导的信息，小伙伴们，赶紧点击链接下载E辅导来关注我吧!";
    String shareImage = ApiUrls.host("http://img.tutoring.example/img/efd_logo1.jpg");
    String shareUrl;
    private ArrayList<String> channelNames = new ArrayList<String>();
    private ArrayList<Integer> channelIcons = new ArrayList<Integer>();
    private String shareData;
    /**
     * Holds the position of the last channel clicked, which is passed to handleWeiboResult
     * alongside the framework's own request code.
     */
    int requestCode;

    /**
     * Stores the share fields and rebuilds the channel lists before creating the dialog; the lists
     * are cleared first so a second call does not duplicate entries. The dialog is shown 500 ms
     * later, and the dismiss listener is attached before that delayed show runs.
     */
    private void showShareDialog(final String title, final String icon, final String desc, final String url) {
        this.shareUrl = url;

        shareContent = desc;
        shareImage = icon;
        shareUrl = url;
        shareTitle=title;

        channelNames.clear();
        channelIcons.clear();

        channelNames.add("QQ");
        channelNames.add("微信好友");
        channelNames.add("微信朋友圈");
        channelIcons.add(R.drawable.ic_qq);
        channelIcons.add(R.drawable.ic_weixin);
        channelIcons.add(R.drawable.ic_friend);

        this.shareDialog = new ShareMenuDialog(this, this.channelNames, this.channelIcons, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid cell at position shows channelNames.get(position).
                onShareChannelClick(position, channelNames.get(position));
            }

            public void onShareChannelClick(int position, final String channelName) {
                requestCode = position;
                ShareManager.setActivity(CustomActivity.this);
                if (!channelName.equals("短信")) {
                    // After 300 ms the share call runs and only then is the dialog dismissed;
                    // dismissing it finishes the activity through onDismiss, so dismissing first
                    // would end the screen before sharing starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.getInstance(CustomActivity.this).shareTo(channelName, title, desc, url, icon);
                            shareDialog.dismiss();
                        }
                    }, 300L);
                } else {
                    ShareManager.getInstance(CustomActivity.this).sendSMS(desc);
                    shareDialog.dismiss();
                }

            }
        });
        this.shareDialog.setPrimaryTitle("");
        this.shareDialog.setSecondaryTitle("分享到");
        this.shareDialog.setTertiaryTitle("");
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // The activity may already be finishing within the 500 ms delay, for example after
                // the DATA3 failure path, so no dialog is shown then.
                if (!CustomActivity.this.isFinishing()) {
                    CustomActivity.this.shareDialog.show();
                }

            }
        }, 500L);
        this.shareDialog.setOnDismissListener(this);
    }

    private void prepareShare() {
        // The default link fills ApiUrls.openAppUrl with the user id, runtime channel name and efd
        // id, in that order.
        shareUrl = String.format(ApiUrls.openAppUrl, AppPrefs.getEfdUserId(this), AppPrefs.getRuntimeChannelName(this), AppPrefs.getEfdId(this));
        showShareDialog(shareTitle, shareImage, shareContent, shareUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share result is handled whatever the request code, and the activity then finishes.
        ShareManager.getInstance((Context) this).handleWeiboResult(this.requestCode, requestCode, resultCode, data, shareContent + "\\n" + this.shareUrl);
        finish();
    }

    @Override
    public void onBackPressed() {
        shareDialog.dismiss();
        finish();
        // No enter animation and a quick fade-out for the closing screen.
        overridePendingTransition(0, R.anim.fade_out_quick);
    }

    @Override
    public void onClick(View v) {
        prepareShare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity);
        // DATA is read only when DATA3 is set; otherwise shareData stays null.
        if (getIntent().getBooleanExtra("DATA3", false)) {
            shareData = getIntent().getStringExtra("DATA");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.finish();
        overridePendingTransition(0, R.anim.fade_out_quick);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so each return to this activity builds and shows a new dialog.
        if (getIntent().getBooleanExtra("DATA3", false)) {
            if (StringUtils.isNotEmpty(shareData)) {
                shareUrl = String.format(ApiUrls.host("http://share.tutoring.example:3001/share/load?user_name=%s&channel=%s&efd_id=%s"),
                        AppPrefs.getUserName(CustomActivity.this),
                        AppPrefs.getRuntimeChannelName(CustomActivity.this),
                        AppPrefs.getEfdId(CustomActivity.this));
                shareContent = "我正在使用“E辅导”，输入我的辅导号" + AppPrefs.getEfdId(CustomActivity.this) + "，加我为好友，让我们一起学习一起飞 ^_^";
                showShareDialog(shareTitle, shareImage, shareContent, shareUrl);
            } else {
                // DATA3 without a non-empty DATA shows an error toast and closes the screen
                // without sharing.
                UiHelper.showToast(CustomActivity.this, getString(R.string.no_app_url));
                finish();
            }
        } else if (getIntent().getBooleanExtra("DATA2", false)) {
            shareUrl = String.format(ApiUrls.host("http://share.tutoring.example:3001/share/load?user_name=%s&channel=%s&efd_id=%s"),
                    AppPrefs.getUserName(CustomActivity.this),
                    AppPrefs.getRuntimeChannelName(CustomActivity.this),
                    AppPrefs.getEfdId(CustomActivity.this));
            shareContent = "我正在使用“E辅导”，输入我的辅导号" + AppPrefs.getEfdId(CustomActivity.this) + "，加我为好友，让我们一起学习一起飞 ^_^";
            showShareDialog(shareTitle, shareImage, shareContent, shareUrl);
        } else {
            prepareShare();
        }
    }
}
