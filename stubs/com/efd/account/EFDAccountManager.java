/*
 * Stand-in for the account manager of an outside sign-in SDK (the Guangdong and Tianjin login screens hand it an
 * auth callback). The SDK can't be had here; the app keeps the callback on its login helper and nothing signs in.
 */
package com.efd.account;

public final class EFDAccountManager {

    private EFDAccountManager() {
    }

    /** What the sign-in reports: a result on success, the cause on failure. */
    public interface AuthCallback {
        void authSuccess(AuthResult result);

        void authFail(Exception cause);
    }
}
