// Stand-in for the Easemob IM SDK 2.x chat manager (com.easemob.chat.EMChatManager), which is not
// served. There is no IM server here: the manager keeps conversations and messages in memory,
// login accepts the credentials it is given (both must be non-empty), and events go to the
// registered listeners at once, on the thread that caused them.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** Error code given when login is called without a user name or password. */
    public static final int ERROR_INVALID_CREDENTIALS = -1005;

    private static EMChatManager instance;

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private String currentUser;
    private String nick;
    private boolean connected;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_CREDENTIALS, "username or password is empty");
            }
            return;
        }
        // Any non-empty pair logs in, and onSuccess runs on the calling thread before login
        // returns; the Easemob SDK checks the credentials with its server and calls back later on
        // its own thread.
        currentUser = username;
        connected = true;
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        nick = null;
        connected = false;
        conversations.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The conversations are already held in memory; nothing more to load. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nickname) {
        if (currentUser == null) {
            return false;
        }
        nick = nickname;
        return true;
    }

    public String getCurrentUserNick() {
        return nick;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with this user, made empty when there is none yet. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public boolean deleteConversation(String username) {
        return conversations.remove(username) != null;
    }

    /**
     * Removes the conversation from the list; its messages are cleared too when deleteMessages
     * is set.
     */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(username);
        if (conversation != null && deleteMessages) {
            conversation.clear();
        }
        return conversation != null;
    }

    /** Sends a message: it is stored in the conversation with its receiver. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // Nothing leaves the device: the message is only stored and onSuccess runs at once, while
        // the Easemob SDK sends it to its server first.
        importMessage(message, false);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores a message in the conversation with its peer and tells the listeners: a received
     * message is a new message (or a new CMD message), a sent one changes the conversation list.
     */
    public void importMessage(EMMessage message, boolean unread) {
        message.setUnread(unread && message.direct() == EMMessage.Direct.RECEIVE);
        getConversation(message.peer()).addMessage(message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            notify(new EMNotifierEvent(message.getType() == EMMessage.Type.CMD
                    ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage, message));
        } else {
            notify(new EMNotifierEvent(EMNotifierEvent.Event.EventConversationListChanged, message));
        }
    }

    /** Marks all messages with this user read and tells the listeners. */
    public void markConversationRead(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation != null) {
            conversation.resetUnreadMsgCount();
            notify(new EMNotifierEvent(EMNotifierEvent.Event.EventMessageChanged, conversation.getLastMessage()));
        }
    }

    public void registerEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.put(listener, null);
        }
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, events == null ? null : Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private void notify(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue() == null || entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
