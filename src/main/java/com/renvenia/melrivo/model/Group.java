/*
 * One named contact group: its id and its member list.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class Group {

    public int group_id;
    public String group_name;
    public ArrayList<RelationEntity> members;
}
