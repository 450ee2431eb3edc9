/*
 * Gson model for an answer record. Each @SerializedName gives the JSON key, and two keys differ
 * from their field names: question_body_html fills question_html, and question_answer fills
 * quesiton_answer.
 */
package com.renvenia.melrivo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Describe:答案模型
 */
public class AnswerModel {

    /**
     * id
     */
    @SerializedName(value = "question_id")
    public String question_id = "";

    /**
     * 题目文本
     */
    @SerializedName(value = "question_body")
    public String question_body = "";

    /**
     * 题目html
     */
    @SerializedName(value = "question_body_html")
    public String question_html = "";

    /**
     * 解析
     */
    @SerializedName(value = "answer_analysis")
    public String answer_analysis = "";

    /**
     * 题目tag
     */
    @SerializedName(value = "question_tag")
    public String question_tag = "";

    /**
     * 答案
     */
    @SerializedName(value = "question_answer")
    public String quesiton_answer = "";

    /**
     * Defaults such as 0, -1, 1 and empty strings stay in place when a key is absent and Gson
     * builds the object through its no-argument constructor; image_url has no default and stays
     * null.
     */
    @SerializedName(value = "score")
    public double score = 0;

    @SerializedName(value = "subject")
    public int subject = -1;

    @SerializedName(value = "image_url")
    public String image_url;
    
    @SerializedName(value = "image_id")
    public String image_id="";
    
    @SerializedName(value = "answer")
    public String answer="";
    
    @SerializedName("answer_id")
    public String answer_id = "";
    
    @SerializedName("type")
    public int type =1;
}
