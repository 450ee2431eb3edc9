package com.renvenia.melrivo.data;

/**
 * 收藏题目的种类：拍照搜到的题目小于练习题的值
 */
public enum QuestionKind {

    /**
     * Keep XUANZE's value below EXCERCISE's, as the class comment requires.
     */
    XUANZE(1),
    EXCERCISE(2);

    QuestionKind(final int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
