/*
 * Response listing subjects. Each ExcerciseSubject pairs a subject code and name with a version id
 * and name, a book id and a knowledge id, and is Serializable so it can be passed along whole.
 */
package com.renvenia.melrivo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ExcerciseSubjectModel extends BaseResponse{

    public ExcerciseSubjectResult result;

    public class ExcerciseSubjectResult{

        public ArrayList<ExcerciseSubject> subjects;

    }

    public class ExcerciseSubject implements Serializable {
        public int subject;

        public String subject_name;

        public int version_id;

        public String version_name;

        public long book_id;

        public long knowledge_id;

    }
}
