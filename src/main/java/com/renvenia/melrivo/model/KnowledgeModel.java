/*
 * Response whose result nests a book id, accuracy counts, a list of books and a two-level
 * knowledge tree. Each MainKnowledges inherits every Knowledge field and adds its own correct_rate
 * and a list of sub-entries. Knowledge implements Serializable, and MainKnowledges inherits that,
 * while Book and Knowledges do not.
 */
package com.renvenia.melrivo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 知识点下所属参数实体类.
 * 
 */
public class KnowledgeModel extends BaseResponse {
    public class Knowledges {
        public long book_id;
        public int correct_rate;
        public int corrent_num;
        public int total_num;
        public ArrayList<MainKnowledges> knowledges;
        public ArrayList<Book> books;
    }

    public class MainKnowledges extends Knowledge {
        public ArrayList<Knowledge> sub_knowledges;

        public int correct_rate;
    }

    public class Knowledge implements Serializable {
        public long knowledge_id;
        public String name;
        public int question_num;
        public int level;
        public int done_num;
    }

    public class Book {
        public long book_id;
        public String book_name;
        public String book_pic;
        public int is_select;
    }

    public Knowledges result;
}
