/*
 * Holds five strings that describe the app and the device: the app name and version, the device
 * model, and the operating system name and version. Each field has a plain getter and setter with
 * no checks, so any value, null included, is kept as given. toString lists all five on one line in
 * the form ModelSys [app_name=..., app_ver=..., ...].
 */
package com.renvenia.melrivo.model;

public class ModelSys {
    private String app_name; // 本应用英文名
    private String app_ver; // 本应用的版本号
    private String dev_model; // 设备型号
    private String sys_name; // 设备操作系统名
    private String sys_ver; // 设备操作系统版本号

    public String getApp_name() {
        return app_name;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getDev_model() {
        return dev_model;
    }

    public String getSys_name() {
        return sys_name;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    @Override
    public String toString() {
        return "ModelSys [app_name=" + app_name + ", app_ver=" + app_ver + ", dev_model=" + dev_model + ", sys_name="
                + sys_name + ", sys_ver=" + sys_ver + "]";
    }

}
