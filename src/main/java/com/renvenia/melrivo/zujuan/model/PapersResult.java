package com.renvenia.melrivo.zujuan.model;

import java.util.ArrayList;

/**
 * Paged list response; result holds count, pages and the current page of papers.
 */
public class PapersResult {
    /*
    {
  "success": true,
  "message": "",
  "result": {
    "count": 6, 试卷总数
    "pages": 2,//试卷总页数
    "list": [ 当前页试卷列表
      {
        "id": 1,试卷id
        "title": "Unit 1测试 1",
        "status": 1
      },
      {
        "id": 1,
        "title": "Unit 1测试 2",
        "status": 2
      }
    ]
  }
}
     */

    public boolean success;
    public PapersItem result;
    public String message;

    public static class PapersItem {
        public int count;//总条数
        public int pages;//总页数
        public ArrayList<PaperModel> list;
    }

}
