package com.renvenia.melrivo.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ContactData;
import com.renvenia.melrivo.data.ContactRecord;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide singleton holding an in-memory index of contacts keyed by hx id; every public
 * lookup lazily builds it on first use.
 */
public final class ContactManager {
    private static ContactManager instance;

    /**
     * Not synchronized: two threads racing on first call can each create an instance.
     */
    public static ContactManager getInstance() {
        if (instance == null)
            instance = new ContactManager();
        return instance;
    }

    private ContactManager() {}

    private HashMap<String, RelationEntity> entityMap;

    /**
     * The map is assigned before loadContacts runs so the nested ensureLoaded call inside
     * loadContacts sees it non-null and does not recurse.
     */
    private void ensureLoaded(Context context) {
        if (entityMap == null) {
            entityMap = new HashMap<>();
            loadContacts(context);
        }
    }

    public final RelationEntity findByHxId(Context context, String hxid) {
        ensureLoaded(context);
        return entityMap.get(hxid);
    }

    /**
     * Linear scan over all entries; returns the first match in HashMap iteration order, or null
     * when no entry has that id.
     */
    public final RelationEntity findByEfdId(Context context, long id) {
        ensureLoaded(context);
        Iterator iter = entityMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RelationEntity val = (RelationEntity) entry.getValue();
            if (val.getEfd_id() == id)
                return val;
        }
        return null;
    }

    /**
     * The "melrivo" and "tongzhi" entries get fixed drawables; an hx id with no entry falls back to
     * the default photo.
     */
    public final void loadAvatarByHxId(Context context, String hxid, ImageView view) {
        ensureLoaded(context);
        RelationEntity entity = entityMap.get(hxid);
        if (entity != null) {
            if (entity.getHx_id().equals("melrivo"))
                view.setImageResource(R.drawable.imforphoto_e);
            else if (entity.getHx_id().equals("tongzhi"))
                view.setImageResource(R.drawable.imforphoto_t);
            else
                loadAvatarWithDefault(context, entity.getPicture(), view);
        } else
            view.setImageResource(R.drawable.myphoto);
    }

    /**
     * Does nothing when view is null; a user with no map entry gets the default photo.
     */
    public final void loadAvatar(Context context, UserInfo user, ImageView view) {
        ensureLoaded(context);
        if (view != null) {
            if (user == null) {
                view.setImageResource(R.drawable.myphoto);
            } else {
                RelationEntity entity = entityMap.get(user.getHx_id());
                if (entity != null) {
                    if ("melrivo".equals(entity.getHx_id())) {
                        // Tag is set to "" so a late avatar download for an earlier url no longer
                        // matches and cannot overwrite the fixed icon.
                        view.setTag(R.id.header, "");
                        view.setImageResource(R.drawable.imforphoto_e);
                    } else if ("tongzhi".equals(entity.getHx_id())) {
                        view.setTag(R.id.header, "");
                        view.setImageResource(R.drawable.imforphoto_t);
                    } else {
                        // Shows the default first so a recycled view does not keep a previous
                        // contact's picture while the new one loads.
                        view.setImageResource(R.drawable.myphoto);
                        getInstance().loadAvatarWithDefault(context, entity.getPicture(), view);
                    }
                } else {
                    view.setTag(R.id.header, "");
                    view.setImageResource(R.drawable.myphoto);
                }
            }
        }
    }

    public final void loadAvatarWithDefault(Context context, String url, ImageView view) {
        ensureLoaded(context);
        loadImage(context, url, view, R.drawable.myphoto);
    }

    /**
     * The url is stored under R.id.header before the request so the listener can drop results for
     * a url the view no longer shows.
     */
    public final void loadImage(Context context, String url, ImageView view, int defaultId) {
        ensureLoaded(context);
        if (StringUtils.isNotEmpty(url)) {
            view.setTag(R.id.header, url);
            ImageLoader.getInstance().displayImage(url, view, new ContactAvatarListener(this, view,
                    defaultId));
        } else {
            LogUtil.debug("img", view + " null ");
            view.setImageResource(defaultId);
        }
    }

    /**
     * The stored model, with missing parts created so that its groups can be read.
     */
    private static GetContactModel withGroups(GetContactModel model) {
        if (model == null) {
            model = new GetContactModel();
        }
        if (model.result == null) {
            model.result = new GetContactModel().new ContactModel();
        }
        if (model.result.groups == null) {
            model.result.groups = new ArrayList<Group>();
        }
        return model;
    }

    /**
     * Rebuilds the index from the stored contact model and returns all members sorted by pinyin,
     * with the fixed "melrivo" (when enabled) and "tongzhi" entries placed first.
     */
    public final ArrayList<RelationEntity> loadContacts(Context context) {
        ensureLoaded(context);
        GetContactModel model = withGroups(ContactData.findContact(context,  AppPrefs.getEfdId(context)));
        ArrayList<RelationEntity> list = new ArrayList<>();
        for (Group g : model.result.groups) {
            if (g.members != null) {
                list.addAll(g.members);
            }
        }
        Collections.sort(list, new ContactPinyinComparator(this));

        // Cleared only after the sort so lookups are replaced in one pass; later duplicate hx ids
        // overwrite earlier ones.
        entityMap.clear();
        for (RelationEntity m : list) {
            entityMap.put(m.getHx_id(), m);
        }
        { // 通知组
            RelationEntity n = new RelationEntity();
            n.setUser_name(context.getString(R.string.tz_name));
            n.setHx_id("tongzhi");
            n.setPicture("");
            n.setEfd_id(-1);
            // Inserted at index 0 before the optional "melrivo" entry, so when both exist "melrivo"
            // ends up first and "tongzhi" second.
            list.add(0, n);
            entityMap.put(n.getHx_id(), n);
        }
        if (AppConfig.isKefuOpen()) {
            RelationEntity n = new RelationEntity();
            n.setUser_name(context.getString(R.string.ke_name));
            n.setHx_id("melrivo");
            n.setPicture("");
            list.add(0, n);
            entityMap.put(n.getHx_id(), n);
        }
        // Synthetic group with id -1 holding the fixed entries; it is prepended to the cached
        // model's groups, so each call adds another copy to that object.
        Group group = new Group();
        group.group_id =-1;
        group.group_name = context.getString(R.string.my_kefu);
        group.members = new ArrayList<RelationEntity>();
        if (AppConfig.isKefuOpen())
            group.members.add(entityMap.get("melrivo"));
        group.members.add(entityMap.get("tongzhi"));
        model.result.groups.add(0, group);

        { // me
            UserInfo user = AppPrefs.getCurrentUserInfo(context);
            RelationEntity e = new RelationEntity();
            e.setPicture(user.getPicture());
            e.setUser_name(user.getUser_name());
            e.setEfdOldUser_id(user.getEEFOldUser_id());
            e.setEfd_id(user.getEfd_id());
            e.setHx_id(user.getHx_id());
            entityMap.put(user.getHx_id(), e);
        }
        return list;
    }

    /**
     * Same rebuild as loadContacts, but returns the groups with the synthetic id -1 group at index
     * 0.
     */
    public final ArrayList<Group> loadGroups(Context context) {
        ensureLoaded(context);
        GetContactModel model = withGroups(ContactData.findContact(context,  AppPrefs.getEfdId(context)));
        ArrayList<RelationEntity> list = new ArrayList<>();
        for (Group g : model.result.groups) {
            if (g.members != null) {
                list.addAll(g.members);
            }
        }
        Collections.sort(list, new GroupPinyinComparator(this));

        entityMap.clear();
        for (RelationEntity m : list) {
            entityMap.put(m.getHx_id(), m);
        }
        { // 通知组  这里只是为了entityMap将这个key加上去
            RelationEntity n = new RelationEntity();
            n.setUser_name(context.getString(R.string.tz_name));
            n.setHx_id("tongzhi");
            n.setPicture("");
            n.setEfd_id(-1);
            list.add(0, n);
            entityMap.put(n.getHx_id(), n);
        }
        if (AppConfig.isKefuOpen()) {  // 客服组  这里只是为了entityMap将这个key加上去
            RelationEntity n = new RelationEntity();
            n.setUser_name(context.getString(R.string.ke_name));
            n.setHx_id("melrivo");
            n.setPicture("");
            list.add(0, n);
            entityMap.put(n.getHx_id(), n);
        }
        Group group = new Group();
        group.group_id =-1;
        group.group_name = context.getString(R.string.my_kefu);
        group.members = new ArrayList<RelationEntity>();
        if (AppConfig.isKefuOpen())
            group.members.add(entityMap.get("melrivo"));
        group.members.add(entityMap.get("tongzhi"));
        model.result.groups.add(0, group);

        { // me entityMap里面就没有自己这个人，这里只是为了加上自己这个人
            UserInfo user = AppPrefs.getCurrentUserInfo(context);
            RelationEntity e = new RelationEntity();
            e.setPicture(user.getPicture());
            e.setUser_name(user.getUser_name());
            e.setEfdOldUser_id(user.getEEFOldUser_id());
            e.setEfd_id(user.getEfd_id());
            e.setHx_id(user.getHx_id());
            entityMap.put(user.getHx_id(), e);
        }
        return model.result.groups;
    }

    /**
     * Priority: contact's comment name, then the user's name, then mobile, else "".
     */
    public final String getDisplayName(Context context, UserInfo user) {
        ensureLoaded(context);
        if (user == null)
            return "";
        else {
            RelationEntity entity = entityMap.get(user.getHx_id());
            if (entity != null) {
                if (StringUtils.isNotEmpty(entity.getComment_name()))
                    return entity.getComment_name();
            }
            if (StringUtils.isNotEmpty(user.getUser_name()))
                return user.getUser_name();
            else if (StringUtils.isNotEmpty(user.getMobile()))
                return user.getMobile();
            else
                return "";
        }
    }

    /**
     * Same priority as getDisplayName, written into the view; a null view is ignored.
     */
    public final void showDisplayName(Context context, UserInfo user, TextView view) {
        ensureLoaded(context);
        if (view != null) {
            if (user == null)
                view.setText("");
            else {
                RelationEntity entity = entityMap.get(user.getHx_id());
                if (entity != null && StringUtils.isNotEmpty(entity.getComment_name()))
                    view.setText(entity.getComment_name());
                else if (StringUtils.isNotEmpty(user.getUser_name()))
                    view.setText(user.getUser_name());
                else if (StringUtils.isNotEmpty(user.getMobile()))
                    view.setText(user.getMobile());
                else
                    view.setText("");
            }

        }
    }

    public final int getApplyingNum(Context context) {
        ensureLoaded(context);
        GetContactModel model = ContactData.findContact(context, AppPrefs.getEfdId(context));
        return model == null || model.result == null ? 0 : model.result.applying_num;
    }

    /**
     * Sum of chat unread messages and pending contact applications.
     */
    public final int getUnreadCount(Context context) {
        return EMChatManager.getInstance().getUnreadMsgsCount() + getApplyingNum(context);
    }

    /**
     * Writes the zeroed count back to storage and reloads so the index reflects the saved model.
     */
    public final void clearApplyingNum(Context context) {
        ensureLoaded(context);
        GetContactModel model = ContactData.findContact(context, AppPrefs.getEfdId(context));
        if (model == null || model.result == null) {
            return;
        }
        model.result.applying_num = 0;
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.myData = new Gson().toJson(model);
        contactRecord.myId = AppPrefs.getEfdId(context);
        ContactData.saveContact(context, contactRecord);
        loadContacts(context);
    }

    /**
     * The chat conversation is deleted before the stored model is checked, so it is removed even
     * when no model exists.
     */
    public final void deleteContact(Context context, RelationEntity entity) {
        ensureLoaded(context);
        EMChatManager.getInstance().deleteConversation(entity.getHx_id());

        GetContactModel model = ContactData.findContact(context,  AppPrefs.getEfdId(context));
        if (model == null) return; // model未加载

        if (model.result != null && model.result.groups != null) {
            for (Group g : model.result.groups) {
                if (g.members != null) {
                    for (RelationEntity temp : g.members) {
                        // Matches by efd id and removes only the first match in each group; the
                        // break keeps the for-each from iterating a modified list.
                        if (temp.getEfd_id() == entity.getEfd_id()) {
                            g.members.remove(temp);
                            break;
                        }
                    }
                }
            }
        }
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.myData = new Gson().toJson(model);
        contactRecord.myId = AppPrefs.getEfdId(context);
        ContactData.saveContact(context, contactRecord);
        ContactManager.getInstance().loadContacts(context);
    }

    /**
     * A null group is ignored; otherwise missing model parts are created so the group can be
     * appended and saved.
     */
    public final void addGroup(Context context, Group group) {
        ensureLoaded(context);
        if (group != null) {
            GetContactModel model = withGroups(ContactData.findContact(context, AppPrefs.getEfdId(context)));
            model.result.groups.add(group);

            ContactRecord contactRecord = new ContactRecord();
            contactRecord.myData = new Gson().toJson(model);
            contactRecord.myId = AppPrefs.getEfdId(context);
            ContactData.saveContact(context, contactRecord);
            loadContacts(context);
        }
    }

    /**
     * The new name is copied onto every member's group name too; an unknown id still saves and
     * reloads unchanged data.
     */
    public final void renameGroup(Context context, int id, String name) {
        ensureLoaded(context);
        GetContactModel model = withGroups(ContactData.findContact(context,  AppPrefs.getEfdId(context)));
        for (Group g : model.result.groups) {
            if (g.group_id == id) {
                g.group_name = name;
                if (g.members != null) {
                    for (RelationEntity r : g.members) {
                        r.setGroup_name(g.group_name);
                    }
                }
                break;
            }
        }
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.myData = new Gson().toJson(model);
        contactRecord.myId = AppPrefs.getEfdId(context);
        ContactData.saveContact(context, contactRecord);
        loadContacts(context);
    }

    /**
     * The removed group's members move into the group with id 0; if no id 0 group exists they are
     * dropped.
     */
    public final void removeGroup(Context context, int groupId) {
        ensureLoaded(context);
        GetContactModel model = withGroups(ContactData.findContact(context,  AppPrefs.getEfdId(context)));

        Group g = null;
        for (Group temp : model.result.groups) {
            if (temp.group_id == groupId) {
                g = temp;
                // Removal is followed by break, which avoids a concurrent-modification failure in
                // the for-each.
                model.result.groups.remove(g);
                break;
            }
        }

        // members of the removed group move into the default group (id 0)
        for (Group temp : model.result.groups) {
            if (temp.group_id == 0) {
                if (temp.members == null)
                    temp.members = new ArrayList<RelationEntity>();
                // True only when a group was found and it has a member list.
                if (g == null ? false :  g.members == null ? false : true) {
                    for (RelationEntity r : g.members) {
                        r.setGroup_id(temp.group_id);
                        r.setGroup_name(temp.group_name);
                    }
                    temp.members.addAll(g.members);
                }
                break;
            }
        }

        ContactRecord contactRecord = new ContactRecord();
        contactRecord.myData = new Gson().toJson(model);
        contactRecord.myId = AppPrefs.getEfdId(context);
        ContactData.saveContact(context, contactRecord);
        loadContacts(context);
    }

    /**
     * A contact in the same group replaces the old entry in place; otherwise the old entry is
     * removed and the contact is appended to the group whose id matches its group id.
     */
    public final void updateContact(Context context, RelationEntity contact) {
        ensureLoaded(context);
        GetContactModel model = ContactData.findContact(context,  AppPrefs.getEfdId(context));
        if (model == null) {
            model = new GetContactModel();
        }
        try {
            if (model.result != null && model.result.groups != null) {
                for (Group g : model.result.groups) {
                    if (g.members != null) {
                        for (int i = 0;i < g.members.size();i ++) {
                            RelationEntity temp = g.members.get(i);
                            if (temp.getEfd_id() == contact.getEfd_id()) {
                                if (temp.getGroup_id() == contact.getGroup_id()) {
                                    g.members.set(i, contact);
                                    // Returning here still runs the finally block, so the sort,
                                    // save and reload happen on every path.
                                    return;
                                } else {
                                    // After remove, index i is not revisited, so the element that
                                    // shifted into i is skipped.
                                    g.members.remove(i);
                                }
                            }
                        }
                    }
                    if (g.group_id == contact.getGroup_id()) {
                        if (g.members == null) {
                            g.members = new ArrayList<RelationEntity>();
                        }
                        g.members.add(contact);
                    }
                }
            }
        } finally {
            if (model.result != null && model.result.groups != null) {
                for (Group g : model.result.groups) {
                    if (g.members != null) {
                        Collections.sort(g.members, new MemberPinyinComparator(this));
                    }
                }
            }
            ContactRecord contactRecord = new ContactRecord();
            contactRecord.myData = new Gson().toJson(model);
            contactRecord.myId = AppPrefs.getEfdId(context);
            ContactData.saveContact(context, contactRecord);
            loadContacts(context);
        }
    }
}
