/*
 * Refreshes NewEducationFragment's unread badges from two sources. Content changes arrive through
 * the Handler and call updateUnreadBadges directly. EMEventListener events for a new message, a
 * changed message or a changed conversation list are first moved onto the UI thread.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

final class NewEducationObserver  extends ContentObserver implements EMEventListener {
    final NewEducationFragment fragment;

    public NewEducationObserver(NewEducationFragment newEducationFragment, Handler handler) {
    	super(handler);
    	this.fragment = newEducationFragment;
	}

	@Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        this.fragment.updateUnreadBadges();
    }

    @Override
    public final void onEvent(EMNotifierEvent event) {
        // Any other event type matches no case and is ignored.
        switch (event.getEvent()) {
            case EventNewMessage:
            case EventMessageChanged:
            case EventConversationListChanged: {
                ((Activity) this.fragment.activity).runOnUiThread(new NewEducationUiRunnable(this));
                break;
            }
        }
    }
}
