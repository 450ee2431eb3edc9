/*
 * Overrides isChecked with the same status-0 test the base class uses.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_MobileGroup extends ExternalUserInfo {

    @Override
    public boolean isChecked() {
        return status == 0;
    }
}
