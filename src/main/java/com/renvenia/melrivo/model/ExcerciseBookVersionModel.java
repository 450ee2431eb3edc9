/*
 * Response listing textbook versions. Each TextBook has a version id and name, an is_validate int,
 * a default_book_id as a long, and its books as KnowledgeModel.Book entries.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class ExcerciseBookVersionModel extends BaseResponse {

    public ExcerciseBookResult result;


    public class ExcerciseBookResult {

        public ArrayList<TextBook> versions;
    }

    public class TextBook {

        public int is_validate;

        public String version_name;

        public int version_id;

        public long default_book_id;

        public ArrayList<KnowledgeModel.Book> books;
    }

}
