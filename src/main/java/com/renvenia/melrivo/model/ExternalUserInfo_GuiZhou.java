/*
 * Adds flat fields for this login reply: params, model, an int success code, account and an int
 * userType, with no nested result.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_GuiZhou extends ExternalUserInfo {

    public String params;

    public String model;

    /**
     * 1 ==> 登陆成功
     * 2 ==> 用户名/密码错误
     * 3 ==> 其它
     * 4 ==> 用户被封
     * 5 ==> 服务不可用
     * 6 ==> 登陆次数过多，被锁定
     */

    public int success;

    public String account;

    public int userType; //用户类型，1==>学生用户，2==>教师用户，3==>什么都不是

}
