/*
 * Builds the personal page, with avatar, name, account number, certification views and links to
 * profile, orders, collections, feedback, invite, help and settings. createView wires the click
 * targets and sets role-dependent visibility once. refreshInfo fills user data from AppPrefs and
 * recomputes the update dot and certification views. It runs on every onResume and whenever a
 * ContentObserver sees a change under UserInfoContract.efdUserInfoUri. That observer is registered
 * at most once in createView and released in onDestroy.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.CollectActivity;
import com.renvenia.melrivo.CustomActivity;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.MelrivoWebViewActivity;
import com.renvenia.melrivo.FeedBackActivity;
import com.renvenia.melrivo.OrderInfoActivity;
import com.renvenia.melrivo.PersonalInfoActivity;
import com.renvenia.melrivo.SettingsActivity;
import com.renvenia.melrivo.VerifyActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.UserInfoContract;
import com.renvenia.melrivo.model.VerifyModel.VerifyInfo.CERTIFY;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameView;
    private TextView efdNumView;
    private View certificateView;
    private View auditTipView;// 未提交
    private View unreadMsgView;
    /**
     * Non-null only while registered; the null checks in createView and onDestroy keep it to one
     * registration and one release.
     */
    private ContentObserver unreadObserver;

    /**
     * Uses the views found in createView, so it must not run before createView.
     */
    final void refreshInfo() {

        // Utils2.hasAppUpdate drives the unread dot; INVISIBLE keeps its layout space.
        if (Utils2.hasAppUpdate(this.activity))
            unreadMsgView.setVisibility(View.VISIBLE);
        else
            unreadMsgView.setVisibility(View.INVISIBLE);

        // MineImageLoadListener receives this fragment so the image callback can reach it.
        ImageLoader.getInstance().displayImage(AppPrefs.getUserImgUrl(getActivity()), avatarView, new MineImageLoadListener(this));
        // efd_num is a format string, and the stored efd id fills its placeholder.
        efdNumView.setText(String.format(getString(R.string.efd_num), AppPrefs.getEfdId(this.activity)));

        // Falls back to the saved mobile when no user name is stored.
        if (StringUtils.isNotEmpty(AppPrefs.getUserName(getActivity())))
            nameView.setText(AppPrefs.getUserName(getActivity()));
        else
            nameView.setText(AppPrefs.getEfdMobile(getActivity()));

        // Certification views apply only to teachers outside the mmg channel. CERTIFY_PASS shows
        // the certificate, CERTIFY_NEVER shows the audit tip, and any other status hides both;
        // everyone else sees neither.
        if (AppConfig.isTeacher() && !AppConfig.isMmgChannel()) {
            if (AppPrefs.getCurrentUserInfo(this.activity).getCertify_status() == CERTIFY.CERTIFY_PASS.getType()) {
                auditTipView.setVisibility(View.GONE);
                certificateView.setVisibility(View.VISIBLE);
            } else {
                certificateView.setVisibility(View.GONE);

                if (AppPrefs.getCurrentUserInfo(this.activity).getCertify_status() == CERTIFY.CERTIFY_NEVER.getType())
                    auditTipView.setVisibility(View.VISIBLE);
                else
                    auditTipView.setVisibility(View.GONE);

            }
        } else {
            certificateView.setVisibility(View.GONE);
            auditTipView.setVisibility(View.GONE);
        }

    }

    ImageView avatarView;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, null);

        // The empty listener makes the root clickable, so taps on it are consumed rather than
        // passed to views beneath it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        auditTipView = rootView.findViewById(R.id.ll_aduit_tip);
        certificateView = rootView.findViewById(R.id.certificate);
        unreadMsgView = rootView.findViewById(R.id.unread_msg_number);

        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.profile).setOnClickListener(this);
        rootView.findViewById(R.id.profile_ly).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);
        rootView.findViewById(R.id.qr_code).setOnClickListener(this);

        rootView.findViewById(R.id.order_ly).setOnClickListener(this);
        rootView.findViewById(R.id.rl_collect).setOnClickListener(this);
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.help).setOnClickListener(this);
        auditTipView.setOnClickListener(this);
        // When the loaded user base reports needsUpdate, order_ly and order_1 are shown; otherwise
        // only order_ly is hidden.
        if (EDUApplication.getInstance().loadUserBase(this.activity).needsUpdate()) {
            rootView.findViewById(R.id.order_ly).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.order_1).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.order_ly).setVisibility(View.GONE);
        }
        avatarView = (ImageView) rootView.findViewById(R.id.profile);
        nameView = (TextView) rootView.findViewById(R.id.name);
        efdNumView = (TextView) rootView.findViewById(R.id.efd_num);

        // refreshInfo recomputes this tip visibility on each resume, but the collect entry is
        // fixed here: hidden for teachers and shown for others.
        if (AppConfig.isTeacher()) {// 老师显示认证提示

            if (AppPrefs.getCurrentUserInfo(this.activity).getCertify_status() == CERTIFY.CERTIFY_NEVER.getType() && !AppConfig.isMmgChannel())
                auditTipView.setVisibility(View.VISIBLE);
            else
                auditTipView.setVisibility(View.GONE);

            rootView.findViewById(R.id.rl_collect).setVisibility(View.GONE);

        } else {
            rootView.findViewById(R.id.rl_collect).setVisibility(View.VISIBLE);
            auditTipView.setVisibility(View.GONE);
        }

        if (this.unreadObserver == null) {
            // new Handler() binds to the current thread's looper, and createView runs on the main
            // thread, so onChange and refreshInfo run on the main thread.
            this.unreadObserver = new ContentObserver(new Handler()) {

                @Override
                public void onChange(boolean selfChange) {
                    refreshInfo();
                }
            };
            // Registered once with the observer, like its release in onDestroy; true also matches
            // descendant URIs.
            getActivity().getContentResolver().registerContentObserver(UserInfoContract.efdUserInfoUri, true, this.unreadObserver);
        }

        return rootView;
    }

    @Override
    protected final void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_ly:
            // Profile area, avatar and setting all open PersonalInfoActivity.
            case R.id.profile:
            case R.id.setting:
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_aduit_tip:

                intent = new Intent(this.activity, VerifyActivity.class);
                this.activity.startActivity(intent);

                break;
            case R.id.order_ly:
                intent = new Intent(this.activity, OrderInfoActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.rl_collect:
                intent = new Intent(this.activity, CollectActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.rl_feedback:

                intent = new Intent(this.activity, FeedBackActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.qr_code: {// 邀请
                intent = new Intent(getActivity(), CustomActivity.class);
                // The share template keeps its three %s placeholders; the string from ApiUrls.host
                // goes to CustomActivity as DATA, with DATA3 set to true.
                String string = ApiUrls.host("http://ce.sample-app.example:3001/share/load?user_name=%s&channel=%s&efd_id=%s");
                intent.putExtra("DATA", string);
                intent.putExtra("DATA3", true);
                getActivity().startActivity(intent);
            }
            break;
            case R.id.help:
                intent = new Intent(this.activity, MelrivoWebViewActivity.class);
                // Help opens in MelrivoWebViewActivity with url and title extras.
                intent.putExtra("url", ApiUrls.host("http://www.sample-app.example:8000/helper/index.html"));
                intent.putExtra("title", this.getString(R.string.help_1));
                this.activity.startActivity(intent);
                break;
            case R.id.settings:
                intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the resolver from calling refreshInfo on this destroyed fragment.
        if (this.unreadObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(this.unreadObserver);
            this.unreadObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any page opened here redraws the user data from
        // AppPrefs.
        refreshInfo();
    }

}
