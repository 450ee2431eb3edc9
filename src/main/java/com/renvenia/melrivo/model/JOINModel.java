/*
 * Response whose result holds a paper id and a match id.
 */
package com.renvenia.melrivo.model;

public class JOINModel extends BaseResponse {

    public class Match {
        public int paper_id;
        public int match_id;
    }

    public Match result;

}
