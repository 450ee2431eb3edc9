/*
 * Plain holder for one class entry: a name, an int id and three more int values, titleRes,
 * classDrawable and classDeleteDrawable, each set and read only through its accessor.
 */
package com.renvenia.melrivo.model;

public class ClassModel {

    private String className;

    private int classId;

    private int titleRes;

    private int classDrawable;

    private int classDeleteDrawable;

    public int getClassDrawable() {
        return classDrawable;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassDrawable(int classDrawable) {
        this.classDrawable = classDrawable;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Stores into classDeleteDrawable; this pair is named DeleteRes rather than after the field.
     */
    public void setDeleteRes(int res) {
        classDeleteDrawable = res;
    }

    public int getDeleteRes() {
        return classDeleteDrawable;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
