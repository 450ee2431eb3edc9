/*
 * Delayed step posted by LoginEfdCallback after a successful login. It opens the home screen for
 * the callback fragment's current activity; the stored LoginModel is not read.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.melrivo.model.LoginModel;
import com.renvenia.melrivo.util.Utils2;

final class LoginSuccessTask implements Runnable {
    final LoginModel model;
    final LoginEfdCallback callback;

    LoginSuccessTask(final LoginEfdCallback callback, final LoginModel model) {
        super();
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final void run() {
        Utils2.goToHome(this.callback.fragment.getActivity());
    }
}
