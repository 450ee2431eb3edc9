/*
 * Refills the chat fragment's conversations list in place from loadConversations and notifies the
 * adapter when one exists. It then shows the empty view only when the reloaded list has no
 * entries.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class HuanXinRefreshRunnable implements Runnable{
    final HuanXinChatFragment fragment;

    HuanXinRefreshRunnable(HuanXinChatFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.conversations.clear();
        fragment.conversations.addAll(fragment.loadConversations());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        if (fragment.conversations.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
