package com.renvenia.melrivo.model;

public class ExternalUserInfo_Shaanxi extends ExternalUserInfo {
    // The response message is BaseResponse.msg; a second msg field here would make Gson fail.
}
