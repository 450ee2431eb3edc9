/*
 * Response whose result wraps a list of RelationEntity records under friends.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class ApplingListModel extends BaseResponse {

    public class ApplingList {
        public ArrayList<RelationEntity> friends;
    }

    public ApplingList result;
}
