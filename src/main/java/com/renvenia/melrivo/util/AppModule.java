package com.renvenia.melrivo.util;

/**
 * 模块名
 */
public enum AppModule {
    /**
     * Constants keep their names as written. Adding one anywhere but the end shifts the ordinal of
     * every later constant.
     */
    MOBILE_GROUP,
    FUJIAN_MOBILE,              //福建省
    EFD_USER,                   //用户体系
    JIAGNSU_EFD,
    SHANDONG_EFD,               //山东
    HUBEI_EFD,

    TIANJIN_MOBILE,             //天津

    HEBEI_MOBILE,               //河北
    SHANGHAI_MOBILE,            //上海
    ZHEJIANG_MOBILE,            //浙江

    /**
     * A separate constant from HUBEI_EFD.
     */
    HUBEI_MOBILE,               //湖北
    JIANGSU_MOBILE,             //江苏
    JIANGSU_NEW_MOBILE,             //江苏新版本
    GANSU_MOBILE,               //甘肃
    SHANXI_MOBILE,              //山西
    CHONGQING_MOBILE,           //重庆
    SICHUAN_MOBILE,             //四川
    SHAANXI_MOBILE,             //陕西
    GUIZHOU_MOBILE,             //贵州

    HEBEI_HUANGDIAN_MOBILE,
    GUANGDONG_MOBILE,           //广东
    GUANGDONG_EFD,                   //广东
    ;

}
