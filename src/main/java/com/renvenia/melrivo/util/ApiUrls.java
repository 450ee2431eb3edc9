/*
 * Builds every server address the app calls as static constants, fixed when the class is first
 * initialized. getServerHost picks a base host from the melrivo.server system property, or else
 * from AppConfig.isDebugUrl(). Each service host adds its port to that base and passes through
 * host(), which replaces scheme, host and port with the property's value when it is set. Every
 * endpoint is one of those hosts plus a path, so setting the property sends all of them to one
 * server. The property and AppConfig's debug flag must be in place before any constant here is
 * first read; later changes are not seen.
 */
package com.renvenia.melrivo.util;

public final class ApiUrls {
    public static int environment = -1;

    /**
     * System property naming one server (e.g. "http://127.0.0.1:8080") that answers every path
     * the app calls; when it is set, every host below becomes exactly this value.
     */
    public static final String SERVER_PROPERTY = "melrivo.server";

    /**
     * Returns the given URL with its scheme, host and port replaced by the melrivo.server
     * property when that is set; unset, the URL is returned as written.
     */
    public static String host(String original) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing or empty property, or a null URL, means nothing is rewritten; a null original
        // comes back as null.
        if (server == null || server.length() == 0 || original == null) {
            return original;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int scheme = original.indexOf("://");
        // A value without "://" has no host part to locate, so it is returned unchanged even while
        // the property is set.
        if (scheme < 0) {
            return original;
        }
        // The search starts after "://" so the scheme's own slashes are skipped; the first '/'
        // after that marks where the path begins.
        int path = original.indexOf('/', scheme + 3);
        return path < 0 ? server : server + original.substring(path);
    }

    private static String getServerHost() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.length() > 0) {
            return host(server);
        }
        if (AppConfig.isDebugUrl()) {
            return "http://ce.tutor-api.example";
        }

        return "http://one.tutor-api.example";
    }


    public static final String mainHost = host(getServerHost() + ":30000");/** 主要的host */
    public static final String questionHost = host(getServerHost() + ":30005");
    public static final String activityHost = host(getServerHost() + ":30008");

    /**
     * The web, statistic and app hosts share port 8000, so they are equal strings in every
     * configuration.
     */
    public static final String webHost = host(getServerHost() + ":8000");
    public static final String statisticHost = host(getServerHost() + ":8000");
    public static final String appHost = host(getServerHost() + ":8000");

    /**
     * Ends with "?" so callers append the query string directly.
     */
    public static final String statisticUrl =  statisticHost + "/statistic/index.html?";


    /**
     * A String.format template whose three %s slots take user_id, channel and efd_id, in that
     * order.
     */
    public static final String openAppUrl      = webHost + "/open_app.html?type=relation&user_id=%s&channel=%s&efd_id=%s";

    /**
     * Endpoints are plain concatenation and are not passed through host() again; they follow the
     * override because mainHost already did. Hosts must be declared above the URLs built from
     * them.
     */
    public static final String jiangsuUserInfoUrl = mainHost + "/efd/jiangsu/userInfo";
    public static final String jiangsuNewUserInfoUrl = mainHost + "/efd/jiangsu_new/getUserInfo";
    public static final String jiangsuNewOauthUrl = mainHost + "/efd/jiangsu_new/oauth";
    public static final String shaanxiAuthUrl = mainHost + "/shaanxi/authUser";
    public static final String hebeiUserInfoUrl = mainHost + "/efd/hebei/getUserInfo";
    public static final String guangdongUserInfoUrl = mainHost + "/efd/guangdong/getUserInfo";

    public static final String chargeInfoUrl = mainHost + "/mobileApi/v1/chargeInfo";


    public static final String ganshuAuthUrl = mainHost + "/efd/ganshu/authUser";

    public static final String shanxiAuthUrl = mainHost + "/efd/shanxi/authUser";

    public static final String sichuanUserInfoUrl = mainHost + "/efd/sicuan/getUserInfo";

    public static final String fujianLoginUrl = mainHost + "/efd/api/fj/login";
    public static final String fujianOrderUrl = mainHost + "/efd/api/fj/order";
    public static final String fujianDisorderUrl = mainHost + "/efd/api/fj/disorder";
    /**
     * 天津相关
     */
    public static final String tianjinSendRegisterVerifyCodeUrl = mainHost + "/efd/tianjin/sendRegisterVerifyCode";
    public static final String tianjinChangePasswordUrl = mainHost + "/efd/tianjin/changePasswordByVerifyCode";
    public static final String tianjinOrderUrl = mainHost + "/efd/tianjin/orderr";
    public static final String tianjinRegisterUrl = mainHost + "/efd/tianjin/register";
    public static final String tianjinLoginUrl = mainHost + "/efd/tianjin/login";

    /** 获取用户信息 */
    public static final String getUserInfoUrl = mainHost + "/api/user/getUserInfo";
    /**
     * Holds the same URL as getUserInfoUrl.
     */
    public static final String userInfoUrlAlt = mainHost + "/api/user/getUserInfo";

    //关联亲属
    public static final String addRelationShipUrl     = mainHost + "/efd/api/addRelationShip";
    public static final String delRelationShipUrl     = mainHost + "/efd/api/delRelationShip";
    public static final String getRelationShipsUrl    = mainHost + "/efd/api/getRelationShips";

    public static final String getImageIdsUrl     = mainHost + "/efd/exam/api/getImageIds";
    public static final String getImageInfoUrl    = mainHost + "/efd/api/getImageInfo";
    public static final String addImageInfoUrl    = mainHost + "/efd/api/addImageInfo";


    /** 注册 */
    public static final String registerUrl = mainHost + "/api/user/register";
    /** 登录 */
    public static final String loginUrl = mainHost + "/api/user/login";

    public static final String logoutUrl = mainHost + "/api/user/logout";

    public static final String setPasswordUrl = mainHost + "/api/user/setpassword";
    /** 修改个人信息 */
    public static final String updatePerInfoUrl = mainHost + "/api/user/updatePerInfo";
    /** 修改密码 */
    public static final String updatePasswordUrl = mainHost + "/api/user/updatePassword";
    /** 获取他人信息 */
    public static final String getOtherInfoUrl = mainHost + "/api/user/getOtherInfo";
    /** 搜索用户 */
    public static final String searchUserUrl = mainHost + "/api/user/searchUser";
    /** 新的朋友推荐 */
    public static final String recommendUsersUrl = mainHost + "/api/user/recommendUsers";
    public static final String verifyPicUrl = mainHost + "/api/user/verifyPic";
    public static final String getVerifyPicUrl = mainHost + "/api/user/getVerifyPic";
    /** 福建获取用户信息 */
    public static final String fujianGetUserInfoUrl = mainHost + "/efd/api/fj/getUserInfo";

    public static final String getPerInfoUrl           = mainHost + "/api/user/getPerInfo";
    /** 获取好友列表 */
    public static final String getFriendsListUrl = mainHost + "/api/user/getFriendsList";
    /** 判断用户密码是不是初始密码 */
    public static final String isInitialPasswordUrl = mainHost + "/api/user/isInitialPassword";
    public static final String confirmRelationUrl = mainHost + "/api/user/confirmRelation";
    /** 申请中列表 */
    public static final String getApplyingListUrl = mainHost + "/api/user/getApplyingList";
    /** 创建群 */
    public static final String createGroupUrl = mainHost + "/api/user/createGroup";
    /** 获取我的群 */
    public static final String getMyGroupsUrl = mainHost + "/api/user/getMyGroups";
    /** 修改群 */
    public static final String updateGroupInfoUrl = mainHost + "/api/user/updateGroupInfo";
    /** 删除群 */
    public static final String deleteGroupUrl = mainHost + "/api/user/deleteGroup";
    /** 获取群成员列表 */
    public static final String getGroupMemberUrl = mainHost + "/api/user/getGroupMember";
    /** 群组加人 */
    public static final String addGroupMemberUrl = mainHost + "/api/user/addGroupMember";
    /** 群组踢人 */
    public static final String delGroupMemberUrl = mainHost + "/api/user/delGroupMember";
    public static final String updateRelationShipUrl = mainHost + "/efd/api/updateRelationShip";
    /** 教师认证 */
    public static final String teacherVerifyUrl    = mainHost + "/api/user/teacher_verify";
    public static final String feedbackUrl          = mainHost + "/api/user/feedback";

    /**
     * 题库 、答疑
     */
    public static final String questionCollectUrl  = mainHost + "/api/user/question_collect";

    /**
     * Built on questionHost, port 30005 unless overridden, unlike questionCollectUrl above it,
     * which uses mainHost.
     */
    public static final String questionDetailUrl   = questionHost + "/api/question/detail";


    public static final String iosVersionUrl       = mainHost + "/efd/api/getIosVersion";

    /**
     * Holds the same URL as feedbackUrl.
     */
    public static final String feedbackSubmitUrl = mainHost + "/api/user/feedback";
    public static final String feedbackListUrl = mainHost + "/api/user/feedback_list";
    public static final String feedbackDetailUrl = mainHost + "/api/user/feedback_detail";
    public static final String userMessageListUrl = mainHost + "/api/user/userMessageList";
    public static final String uploadDeviceUrl = mainHost + "/api/user/upload_device";  //上传设备号

    //云教育 登录
    public static final String loginPageUrl = host(AppConfig.isDebugUrl() ? "http://203.0.113.10:8008/educloud_new/ucenter/html5/toLogin?to_login=1&client_id=YOUR_TEST_CLIENT_ID" :
    "http://aauth.edu-cloud.example/educloud/ucenter/html5/toLogin?to_login=1&client_id=YOUR_CLIENT_ID");

    public static final String sendValidateUrl = mainHost + "/efd/api/js/send_validate";    //获取验证码
    public static final String feeUrl          = mainHost + "/efd/api/js/fee";             //缴费查询

    /**
     * 以下接口用到的题库
     */
    public static final String practisePaperUrl = questionHost + "/api/zujuan/getPractisePaper";
    public static final String paperUrl         = questionHost + "/api/zujuan/getPaper";
    public static final String subjectUrl       = questionHost + "/api/zujuan/getSubject";
    public static final String updatePaperAnswerUrl = questionHost + "/api/zujuan/updatePaperAnswer";
    /**
     * Uses questionHost with an /efd/exam path; examRedoErrorPaperUrl further down holds exactly
     * the same URL.
     */
    public static final String redoErrorPaperUrl = questionHost + "/efd/exam/api/redoErrorPaper";
    public static final String getAllKnowledgesUrl = questionHost + "/api/zujuan/getAllKnowledges";
    public static final String bookVersionUrl   = questionHost + "/api/zujuan/getBookVersion";
    public static final String confirmBookUrl   = questionHost + "/api/zujuan/confirmBook";
    public static final String knowledgeDetailUrl   = questionHost + "/api/knowledge/detail";

    public static final String submitPaperUrl   = questionHost + "/api/zujuan/submitPaper";
    /** 自动生成的试卷的提交答案 */
    public static final String submitPractisePaperUrl = questionHost + "/api/zujuan/submitPractisePaper";

    /**
     * 给我出几题相关的接口
     */
    public static final String checkInitQuestionUrl = questionHost + "/efd/exam/api/checkInitQuestion";
    /**
     * The /efd/exam endpoints and the /api/zujuan ones are separate paths on the same
     * questionHost. examGetPaperUrl, examSubmitPaperUrl and examUpdatePaperAnswerUrl name
     * different URLs from paperUrl, submitPaperUrl and updatePaperAnswerUrl.
     */
    public static final String initOneQuestionUrl   = questionHost + "/efd/exam/api/initOneQuestion";
    public static final String listPaperUrl         = questionHost + "/efd/exam/api/listPaper";
    public static final String examGetPaperUrl      = questionHost + "/efd/exam/api/getPaper";
    public static final String generatePaperUrl     = questionHost + "/efd/exam/api/generatePaper";
    /**
     * Uses an /api/rapid path rather than /efd/exam, though it is still on questionHost.
     */
    public static final String genPaperUrl          = questionHost + "/api/rapid/genPaper";
    public static final String examSubmitPaperUrl   = questionHost + "/efd/exam/api/submitPaper";

    public static final String removePaperUrl   = questionHost + "/efd/exam/api/removePaper";
    public static final String examUpdatePaperAnswerUrl = questionHost + "/efd/exam/api/updatePaperAnswer";
    public static final String countAnswerOfTypeUrl = questionHost + "/efd/exam/api/countAnswerOfType";
    public static final String examRedoErrorPaperUrl = questionHost + "/efd/exam/api/redoErrorPaper";
    /** 试卷里添加一道题 */
    public static final String addQuestionUrl = questionHost + "/efd/zujuan/addQuestion";

    /** 上传头像 */
    public static final String uploadHeadPicUrl = mainHost + "/api/user/uploadHeadPic";
    /** 上传其他信息 */
    public static final String updateUserInfoUrl = mainHost + "/efd/api/updateUserInfo";

    /*****************以下是活动相关的接口*****************/

    /** 活动列表 */
    public static final String getActivitiesUrl             = activityHost + "/efd/activity/getActivities";
    /** 获取这个活动用户的状态 */
    public static final String getUserStateUrl              = activityHost + "/efd/activity/getUserState";

    /** 活动生成试卷 */
    public static final String activityGetPaperUrl          = activityHost + "/efd/activity/getPaper";
    /** 活动提交答案 */
    public static final String activitySubmitPaperUrl       = activityHost + "/efd/activity/submitPaper";
    /**
     * Activity endpoints use activityHost, which is port 30008 unless overridden.
     */
    public static final String getOrderUrl                  = activityHost + "/efd/activity/getOrder";
    /** 参加比赛 */
    public static final String joinMatchUrl                 = activityHost + "/efd/activity/joinMatch";
    /** 活动城市列表 */
    public static final String getCityUrl                   = activityHost + "/efd/activity/getCity";
    /** 获取地区 */
    public static final String getAreaUrl                   = activityHost + "/efd/activity/getArea";
    /** 活动中获取学校列表 */
    public static final String getSchoolUrl                 = activityHost + "/efd/activity/getSchool";
    public static final String activityUpdatePaperAnswerUrl = activityHost + "/efd/activity/updatePaperAnswer";

    /**
     * Lives on activityHost even though its path is under /efd/user.
     */
    public static final String getAdvUrl                    = activityHost + "/efd/user/getAdvUrl";

    /** 用户获取学校列表 */
    public static final String userSchoolUrl                = mainHost + "/api/user/getSchool";

    /** 获取二维码 */
    public static final String getQrcodeUrl = mainHost + "/efd/api/getQrcode";


    /** 获取缴费链接 */
    public static final String getFeeUrl = mainHost + "/api/user/getFeeUrl";

    /** 查询缴费 */
    public static final String queryFeeUrl = mainHost + "/api/user/queryFee";


}
