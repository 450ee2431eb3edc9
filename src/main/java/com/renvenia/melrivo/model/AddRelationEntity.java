/*
 * Pairs the user who starts a relation with the one who receives it and the FriendStatus between
 * them. It can be built from full UserInfo objects or from bare ids plus an int code passed
 * through FriendStatus.fromValue.
 */
package com.renvenia.melrivo.model;

import com.renvenia.melrivo.data.FriendStatus;

/**
 * Describe:建立联系对象
 */
public class AddRelationEntity {
    public UserInfo promoter = null;
    public UserInfo recevie = null;
    public FriendStatus type = null;

    public AddRelationEntity(UserInfo promoter, UserInfo recevie,
            FriendStatus type) {
        this.promoter = promoter;
        this.recevie = recevie;
        this.type = type;
    }

    /**
     * Creates new UserInfo objects that carry only the given ids.
     */
    public AddRelationEntity(String promoterId, String receiveId, int type) {
        promoter = new UserInfo();
        promoter.setEfdOldUser_id(promoterId);
        recevie = new UserInfo();
        recevie.setEfdOldUser_id(receiveId);
        this.type = FriendStatus.fromValue(type);
    }

    public AddRelationEntity(UserInfo promoter, UserInfo recevie, int type) {
        this.promoter = promoter;
        this.recevie = recevie;
        this.type = FriendStatus.fromValue(type);
    }

}
