/*
 * One page of papers: the total count, the page count and that page's list.
 */
package com.renvenia.melrivo.zujuan.model;

import java.util.List;

public class PaperList {
    public int count;
    public int pages;
    public List<PaperModel> list;
}
