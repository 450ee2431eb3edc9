/*
 * Each call starts the given persistence task on its own new thread and returns at once.
 * Concurrent saves run in no fixed order.
 */
package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.RelationEntity;

import java.util.ArrayList;

public final class ContactSyncLauncher {
    /**
     * 保存联系人模型
     */
    public static void saveContactModel(final Context context, final GetContactModel contactModel) {
        new Thread(new ContactSaveTask(contactModel, context)).start();
    }

    /**
     * 更新多个联系人
     */
    public static void saveRelations(final Context context, final ArrayList<RelationEntity> data) {
        new Thread(new RelationSaveTask(data, context)).start();
    }

}
