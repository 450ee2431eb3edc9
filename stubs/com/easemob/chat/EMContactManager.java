// Stand-in for the Easemob IM SDK 2.x contact manager (com.easemob.chat.EMContactManager), which
// is not served: the blacklist, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private static EMContactManager instance;

    private final Set<String> blackList = new LinkedHashSet<String>();

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    /** both: also stop sending to the user (not told apart here). */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("username is empty");
        }
        // Memory only; the Easemob SDK keeps the blacklist on its server.
        blackList.add(username);
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("username is empty");
        }
        blackList.remove(username);
    }
}
