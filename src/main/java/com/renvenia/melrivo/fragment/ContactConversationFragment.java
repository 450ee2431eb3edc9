/*
 * Hosts a chat fragment and a contact fragment stacked in R.id.container and switches between them
 * by showing one and hiding the other. createView adds both through the activity's support
 * fragment manager. Which one starts visible depends on AppConfig.isChatOpen, and when chat is
 * closed the tab bar is hidden. currentFragment tracks the visible child and drives both lazy
 * loading and result forwarding.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.SearchUserActivity;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.AppConfig;

/**
 * 老师的聊天界面
 */
public class ContactConversationFragment extends BaseFragment implements View.OnClickListener {
    private BaseFragment chatFragment;
    private BaseFragment contactFragment;
    private BaseFragment currentFragment;
    private View contactTab;
    private View chatTab;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactive_layout, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        chatTab = view.findViewById(R.id.tab1);
        contactTab = view.findViewById(R.id.tab2);
        contactTab.setSelected(false);
        chatTab.setSelected(true);
        view.findViewById(R.id.tab1).setOnClickListener(this);
        view.findViewById(R.id.tab2).setOnClickListener(this);
        chatFragment = new HuanXinChatFragment();
        contactFragment = new ContactFragment();
        // Both children are added in either branch, so switchTab can later show either one. When
        // chat is closed, the hidden tab bar leaves the contact screen visible and the tabs cannot
        // be tapped.
        if (AppConfig.isChatOpen()) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).add(R.id.container, contactFragment).hide(contactFragment)
                    .show(chatFragment).commit();
            currentFragment = chatFragment;
        } else {
            view.findViewById(R.id.tab_bar).setVisibility(View.GONE);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, contactFragment).add(R.id.container, chatFragment).hide(chatFragment)
                    .show(contactFragment).commit();
            currentFragment = contactFragment;
        }
        return view;
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final boolean shouldLoadLazily() {
        // Delegates to the visible child, so createView must have run first; before that,
        // currentFragment is null.
        return currentFragment.shouldLoadLazily();
    }

    /**
     * Index 0 shows contacts and index 1 shows chat, matching tab2 and tab1 in onClick. Any other
     * value commits an empty transaction. commitAllowingStateLoss lets this also run from
     * onActivityResult, where a plain commit can throw IllegalStateException once the activity
     * state is saved.
     */
    private void switchTab(int i) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ((BaseFragmentActivity) activity).hideSoftInput();
        switch (i) {
            case 0:
                ft.hide(chatFragment);
                ft.show(contactFragment);
                contactTab.setSelected(true);
                chatTab.setSelected(false);
                currentFragment = contactFragment;
                break;
            case 1:
                ft.hide(contactFragment);
                ft.show(chatFragment);
                contactTab.setSelected(false);
                chatTab.setSelected(true);
                currentFragment = chatFragment;
                break;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3000 with RESULT_OK opens SearchUserActivity. Request 101 is forwarded to the
        // contact fragment only while it is the visible one.
        switch (requestCode) {
            case 3000:
                if (resultCode == Activity.RESULT_OK) {
                    Intent openQRCode = new Intent();
                    openQRCode.setClass(getActivity(), SearchUserActivity.class);
                    startActivity(openQRCode);
                }
                break;
            case 101:
                if (currentFragment == contactFragment) {
                    contactFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
        // Checked whatever the request code was: result code 401 always switches to the chat tab.
        if (resultCode == 401) {
            switchTab(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                switchTab(1);
                break;
            case R.id.tab2:
                switchTab(0);
                break;
            default:
                break;
        }
    }
}
