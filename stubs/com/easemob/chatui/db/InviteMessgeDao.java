// Stand-in for the Easemob chat demo's invitation store (com.easemob.chatui.db.InviteMessgeDao;
// demo app code the app copied, absent from the tree): friend/group invitations by sender, kept
// in memory for the process.
package com.easemob.chatui.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InviteMessgeDao {
    private static final Map<String, List<String>> INVITES = new LinkedHashMap<String, List<String>>();

    public InviteMessgeDao(Context context) {
    }

    public void saveMessage(String from, String reason) {
        synchronized (INVITES) {
            List<String> list = INVITES.get(from);
            if (list == null) {
                list = new ArrayList<String>();
                INVITES.put(from, list);
            }
            list.add(reason);
        }
    }

    /** Removes the invitations from this user. */
    public void deleteMessage(String from) {
        synchronized (INVITES) {
            INVITES.remove(from);
        }
    }
}
