package com.renvenia.melrivo.model;

/**
 * result is the created group as a Group.
 */
public class CreateGroupModel extends BaseResponse {

    /*
    id: htUserGroup.groupId(int, 班级ID)
    assist_id：3.1 接口中teacher_id字段如有，存为htUserGroup.teacherId(int, 0:没有)
    title: htUserGroup.groupName(varchar(256))
     */
    public Group result;
}
