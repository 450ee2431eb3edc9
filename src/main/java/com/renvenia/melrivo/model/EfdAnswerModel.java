/*
 * Answer details: the question body as plain text and as HTML, plus analysis strings, with no
 * status fields of its own.
 */
package com.renvenia.melrivo.model;

import java.util.HashMap;

public class EfdAnswerModel {

    public String question_body;
    public String question_body_html;
    public String answer_analysis;

    //key:knowledge_id ,value:knowledge
    public HashMap<String,String> know_analysis;
}
