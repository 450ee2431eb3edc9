/*
 * Display data for one contact; type defaults to 0 and all four strings start null.
 */
package com.renvenia.melrivo.model;

public class ContactModel {

    /* 0=user 1=class */
    public int type = 0;
    public String avatar;

    public String name;

    public String company;

    public String brief;

}
