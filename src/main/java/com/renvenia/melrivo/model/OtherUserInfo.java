/*
 * Adds to RelationEntity a getter that maps relation_type to a FriendStatus through fromValue.
 */
package com.renvenia.melrivo.model;

import com.renvenia.melrivo.data.FriendStatus;

public class OtherUserInfo extends RelationEntity {

    public FriendStatus getRelationEnumType() {
        return FriendStatus.fromValue(relation_type);
    }
}
