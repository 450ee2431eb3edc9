/*
 * Plain holder for an author's gender, name, avatar URL, id, grade and login name.
 */
package com.renvenia.melrivo.model;

public class Author {

    public int gender;

    public String name;

    public String profile_image_url;

    public String _id;

    public String edu_grade;

    public String loginname;

}
