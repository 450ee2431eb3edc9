/*
 * Relation reply with a status that stays -1 until set, a message and a RelationEntity result.
 */
package com.renvenia.melrivo.model;

/**
 * Describe:建立联系
 */
public class AddRelationModel {

    public int status = -1;
    public String msg = null;
    public RelationEntity result;

}
