/*
 * Response for a contact list: the applying_num count plus a list of Group entries.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class GetContactModel extends BaseResponse {

    public class ContactModel {
        public int applying_num;
        public ArrayList<Group> groups;
    }

    public ContactModel result;
}
