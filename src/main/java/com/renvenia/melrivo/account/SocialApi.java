/*
 * Builds and posts the social requests: contacts, groups, relations between users, user search and
 * recommendation, another user's info and questions, and image records. Each method fills a
 * RequestParams, usually adding the current user's mobile or user id from AppPrefs, and posts it
 * on a new AsyncHttpClient. Some responses go through a JsonCallback with a model class. Others go
 * through a handler in this package that holds this object and reads its callback field only when
 * the response arrives, so the callback must be set before the call, and replacing it later
 * redirects pending results.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.AddImgModel;
import com.renvenia.melrivo.model.AddRelationEntity;
import com.renvenia.melrivo.model.ConfirmRelationModel;
import com.renvenia.melrivo.model.CreateGroupModel;
import com.renvenia.melrivo.model.DelGroupModel;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UpdateGroupModel;
import com.renvenia.melrivo.model.UpdateRelationModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class SocialApi extends BaseApi
{

    public SocialApi(Context context)
    {
        super(context);
    }

    /**
     * The contact list request carries only the stored mobile.
     */
    public final void getContacts()
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        JsonCallback jsoncallback = new JsonCallback(context, callback, GetContactModel.class);
        (new AsyncHttpClient()).post(ApiUrls.getFriendsListUrl, requestparams, jsoncallback);
    }

    /**
     * Only the group id is sent; the reply is parsed into DelGroupModel for the current callback.
     */
    public final void deleteGroup(int groupId)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("group_id", groupId);
        JsonCallback jsoncallback = new JsonCallback(context, callback, DelGroupModel.class);
        (new AsyncHttpClient()).post(ApiUrls.deleteGroupUrl, requestparams, jsoncallback);
    }

    // A negative argument leaves that filter out of the request
    public final void getRecommendUsers(int schoolId, int grade, int subject)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        if(schoolId >= 0)
            requestparams.put("school_id", schoolId);
        // Grade and subject codes are sent as their string-resource labels, resolved through the
        // context, not as numbers. A grade of 2, for example, is sent as the label of the resource
        // GradeLevel.fromCode(2) gives.
        if(grade >= 0)
            requestparams.put("tutor_grade", context.getString(GradeLevel.fromCode(grade).getLabelRes()));
        if(subject >= 0)
            requestparams.put("tutor_subject", context.getString(SubjectType.fromCode(subject).getNameRes()));
        RecommendHandler recommendhandler = new RecommendHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.recommendUsersUrl, requestparams, recommendhandler);
    }

    /**
     * Both the group id and the new name are sent; the reply is parsed into UpdateGroupModel.
     */
    public final void renameGroup(int groupId, String groupName)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("group_id", groupId);
        requestparams.put("group_name", groupName);
        JsonCallback jsoncallback = new JsonCallback(context, callback, UpdateGroupModel.class);
        (new AsyncHttpClient()).post(ApiUrls.updateGroupInfoUrl, requestparams, jsoncallback);
    }

    /**
     * The caller's RequestParams is filled in and sent. Fields the caller already put are sent
     * along with the two ids and the mobile, and the caller's object is changed by this call.
     */
    public final void updateRelation(long starEfdId, long fansEfdId, RequestParams requestparams)
    {
        requestparams.put("star_efd_id", starEfdId);
        requestparams.put("fans_efd_id", fansEfdId);
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        JsonCallback jsoncallback = new JsonCallback(context, callback, UpdateRelationModel.class);
        (new AsyncHttpClient()).post(ApiUrls.updateRelationShipUrl, requestparams, jsoncallback);
    }

    /**
     * The receiving user is sent as the star and the promoter as the fans; to_hx_id is the
     * receiver's.
     */
    public final void addRelation(AddRelationEntity addrelationentity)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        requestparams.put("star", addrelationentity.recevie.getEEFOldUser_id());
        requestparams.put("star_efd_id", addrelationentity.recevie.getEfd_id());
        requestparams.put("fans", addrelationentity.promoter.getEEFOldUser_id());
        requestparams.put("fans_efd_id", addrelationentity.promoter.getEfd_id());
        requestparams.put("fans_name", addrelationentity.promoter.getUser_name());
        requestparams.put("fans_picture", addrelationentity.promoter.getPicture());
        requestparams.put("star_name", addrelationentity.recevie.getUser_name());
        requestparams.put("star_picture", addrelationentity.recevie.getPicture());
        requestparams.put("relation_type", addrelationentity.type.getCode());
        requestparams.put("to_hx_id", addrelationentity.recevie.getHx_id());
        // When the receiver's group id is 0, neither group field is sent.
        if(addrelationentity.recevie.getGroup_id() != 0)
        {
            requestparams.put("group_id", addrelationentity.recevie.getGroup_id());
            requestparams.put("group_name", addrelationentity.recevie.getGroup_name());
        }
        // An empty or null comment name or greeting is left out.
        if(StringUtils.isNotEmpty(addrelationentity.recevie.getComment_name()))
            requestparams.put("comment_name", addrelationentity.recevie.getComment_name());
        if(StringUtils.isNotEmpty(addrelationentity.recevie.getGreet_message()))
            requestparams.put("greet_message", addrelationentity.recevie.getGreet_message());
        AddRelationHandler addrelationhandler = new AddRelationHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.addRelationShipUrl, requestparams, addrelationhandler);
    }

    public final void confirmRelation(RelationEntity relationentity)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        // fans_efd_id comes from getOtherUserEfdId, given the stored efd id of the current user.
        requestparams.put("fans_efd_id", relationentity.getOtherUserEfdId(AppPrefs.getEfdId(context)));
        requestparams.put("fans_id", relationentity.getEEFOldUser_id());
        requestparams.put("to_hx_id", relationentity.getHx_id());
        JsonCallback jsoncallback = new JsonCallback(context, callback, ConfirmRelationModel.class);
        (new AsyncHttpClient()).post(ApiUrls.confirmRelationUrl, requestparams, jsoncallback);
    }

    public final void getOtherUserInfo(UserInfo userinfo)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("other_id", userinfo.getEEFOldUser_id());
        requestparams.put("other_efd_id", userinfo.getEfd_id());
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        OtherUserHandler otheruserhandler = new OtherUserHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.getOtherInfoUrl, requestparams, otheruserhandler);
    }

    /**
     * Both efd ids are sent, but to_hx_id is taken from fans, not from star.
     */
    public final void deleteRelation(UserInfo star, UserInfo fans)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        requestparams.put("star_efd_id", star.getEfd_id());
        requestparams.put("fans_efd_id", fans.getEfd_id());
        requestparams.put("to_hx_id", fans.getHx_id());
        DeleteRelationHandler deleterelationhandler = new DeleteRelationHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.delRelationShipUrl, requestparams, deleterelationhandler);
    }

    /**
     * The search text is sent as given, alongside the stored mobile and user id.
     */
    public final void searchUsers(String searchText)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        requestparams.put("search_text", searchText);
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        SearchHandler searchhandler = new SearchHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.searchUserUrl, requestparams, searchhandler);
    }

    /**
     * This uses the user id passed in, not the one stored in AppPrefs.
     */
    public final void addImage(String userId, String imageId, String imageUrl)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("user_id", userId);
        requestparams.put("image_id", imageId);
        requestparams.put("image_url", imageUrl);
        JsonCallback jsoncallback = new JsonCallback(context, callback, AddImgModel.class);
        (new AsyncHttpClient()).post(ApiUrls.addImageInfoUrl, requestparams, jsoncallback);
    }

    public final void getApplyingList()
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        ApplyingListHandler applyinglisthandler = new ApplyingListHandler(this);
        // The ApplyingListHandler is passed to a JsonCallback built without a model class, and the
        // client posts with that JsonCallback.
        JsonCallback jsoncallback = new JsonCallback(context, applyinglisthandler);
        (new AsyncHttpClient()).post(ApiUrls.getApplyingListUrl, requestparams, jsoncallback);
    }

    /**
     * The request goes to the image-info URL, and StudentQuestionsHandler parses the reply without
     * checking its status.
     */
    public final void getStudentQuestions(UserInfo userinfo)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("user_id", AppPrefs.getEfdUserId(context));
        requestparams.put("other_id", userinfo.getEEFOldUser_id());
        requestparams.put("other_efd_id", userinfo.getEfd_id());
        StudentQuestionsHandler studentquestionshandler = new StudentQuestionsHandler(this);
        (new AsyncHttpClient()).post(ApiUrls.getImageInfoUrl, requestparams, studentquestionshandler);
    }

    /**
     * The group name is sent with the stored mobile; the reply is parsed into CreateGroupModel.
     */
    public final void createGroup(String groupName)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("mobile", AppPrefs.getEfdMobile(context));
        requestparams.put("group_name", groupName);
        JsonCallback jsoncallback = new JsonCallback(context, callback, CreateGroupModel.class);
        (new AsyncHttpClient()).post(ApiUrls.createGroupUrl, requestparams, jsoncallback);
    }
}
