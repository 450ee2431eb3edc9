/*
 * Reply with one QuestionResult and a notifySound flag that is false by default.
 */
package com.renvenia.melrivo.model;

/**
 * 答案的单个model.
 * 
 */
public class PASingleModel {
    public boolean notifySound = false;
    public String msg;
    public int status;
    public QuestionResult result;

}
