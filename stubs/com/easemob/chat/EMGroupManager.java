// Stand-in for the Easemob IM SDK 2.x group manager (com.easemob.chat.EMGroupManager), which is
// not served. The app keeps its groups on its own server; there are no IM groups to load here.
package com.easemob.chat;

public class EMGroupManager {
    private static EMGroupManager instance;

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    /**
     * Loads nothing, unlike the Easemob SDK, which reads the groups from its local database.
     */
    public void loadAllGroups() {
    }
}
