/*
 * Timer task that passes each timer tick to the activity's UI thread as an
 * OrderJiangsuCountdownRunnable, since views may only be touched on that thread.
 */
package com.renvenia.melrivo.fragment;

import java.util.TimerTask;

final class OrderJiangsuCountdownTask extends TimerTask {
    final OrderJiangsuFragment fragment;

    OrderJiangsuCountdownTask(final OrderJiangsuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().runOnUiThread(new OrderJiangsuCountdownRunnable(this));
    }
}
