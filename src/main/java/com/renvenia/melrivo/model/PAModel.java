/*
 * Standalone reply whose result is a list of QuestionResult entries.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 分析和答案Model---老版本.
 * 
 */
public class PAModel {
    public String msg;
    public int status;
    public ArrayList<QuestionResult> result;
}
