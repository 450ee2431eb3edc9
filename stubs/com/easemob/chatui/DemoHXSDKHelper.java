// Stand-in for the Easemob chat demo's helper (com.easemob.chatui.DemoHXSDKHelper; demo app code
// the app copied, absent from the tree): the generic helper plus the chat contact list.
package com.easemob.chatui;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList;

    public Map<String, User> getContactList() {
        if (contactList == null) {
            contactList = new HashMap<String, User>();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    @Override
    public void logout(EMCallBack callback) {
        setContactList(null);
        super.logout(callback);
    }
}
