/*
 * Serializable user profile whose fields are all private and reached through getters and setters,
 * most of which copy the value straight in or out. A few accessors behave differently: isTeacher
 * is computed from user_type, and getTutor_age swaps in an empty string for values that
 * StringUtils.isNotEmpty rejects. The fields user_id, hx_pw and invited_code are reached through
 * methods whose names differ from the field names. The defaults matter to readers: the tutor
 * strings start empty, school_kind and school_id start at 0, and certify_status starts at the code
 * for CERTIFY_NEVER, -2.
 */
package com.renvenia.melrivo.model;

import com.renvenia.melrivo.model.VerifyModel.VerifyInfo.CERTIFY;
import com.renvenia.melrivo.util.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * A fixed version id keeps previously serialized instances readable after compatible changes,
	 * such as adding a field. Changing it makes existing serialized data fail to deserialize.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;

	/**
	 * efd_id is a long, while the separate user_id field is a String reached through
	 * getEEFOldUser_id and setEfdOldUser_id.
	 */
	private long efd_id;
	private String picture;
	private String deviceid;
	private String hx_id;
	private String greet_message;
	private String hx_pw;
	private String user_name;
	private String name;
	private String comment_name;
	private String invite_code;
	private String invited_code;
	private String loginname;
	private String edu_province;
	private String edu_city;
	private String edu_area;
	private String edu_school;
	private String edu_grade;
	private String edu_class;
	private int gender;
	private int grade_id;
	private int group_id;
	private String group_name;
	private String mobile;
	/**
	 * The four tutor strings start empty, so a fresh or partly filled instance returns "" rather
	 * than null until a setter stores null.
	 */
	private String tutor_subject = "";
	private String tutor_grade = "";
	private String tutor_intro = "";
	private String tutor_age = "";
	/**
	 * Both start at 0, the same value that an unset int field holds anyway.
	 */
	private int school_kind = 0;
	private int school_id = 0;
	private String extra_info;
	private int question_count;
	private int topic_count;
	private int accept_count;
	private String user_id;
	private int role_type;
	private String user_status;
	private int gps_x;
	private int gps_y;
	private int province_id;
	private int city_id;
	private int area_id;
	private boolean teacher;

	/** 该用户是否等于该值 该值由枚举类CERTIFY给出 否则认为未认证 */
	private int certify_status = CERTIFY.CERTIFY_NEVER.getType();
	/**
	 * Read by isTeacher, where the value 1 marks a teacher.
	 */
	private int user_type;

	// 定制信息
	private int wenli_id;

	// 用户意见反馈数量
	private int feedback_num;
	private boolean is_mobilebind;
	private boolean is_bind;

	public int getAccept_count() {
		return accept_count;
	}

	public int getArea_id() {
		return area_id;
	}

	/**
	 * Returns the raw int; CERTIFY.getType(int) turns it into a named state and maps any code it
	 * does not know to CERTIFY_NEVER.
	 */
	public int getCertify_status() {
		return certify_status;
	}

	public int getCity_id() {
		return city_id;
	}

	public String getComment_name() {
		return comment_name;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getEdu_area() {
		return edu_area;
	}

	public String getEdu_city() {
		return edu_city;
	}

	public String getEdu_class() {
		return edu_class;
	}

	public String getEdu_grade() {
		return edu_grade;
	}

	public String getEdu_province() {
		return edu_province;
	}

	public String getEdu_school() {
		return edu_school;
	}

	/**
	 * Reads user_id, whose setter is setEfdOldUser_id with a different prefix, so search for both
	 * names when changing this field.
	 */
	public String getEEFOldUser_id() {
		return user_id;
	}

	public long getEfd_id() {
		return efd_id;
	}

	public String getExtra_info() {
		return extra_info;
	}

	public int getFeedback_num() {
		return feedback_num;
	}

	public int getGender() {
		return gender;
	}

	public int getGrade_id() {
		return grade_id;
	}

	public String getGreet_message() {
		return greet_message;
	}

	public int getGroup_id() {
		return group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getHx_id() {
		return hx_id;
	}

	/**
	 * Returns the hx_pw field; the matching setter is setHx_pwd.
	 */
	public String getHx_pwd() {
		return hx_pw;
	}

	public String getInvite_code() {
		return invite_code;
	}

	/**
	 * Returns invited_code, which is separate from the invite_code returned by getInvite_code.
	 */
	public String getInvitedCode() {
		return invited_code;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public int getProvince_id() {
		return province_id;
	}

	public int getQuestion_count() {
		return question_count;
	}

	public int getRole_type() {
		return role_type;
	}

	public int getSchool_id() {
		return school_id;
	}

	public int getSchool_kind() {
		return school_kind;
	}

	public int getTopic_count() {
		return topic_count;
	}

	public String getTutor_age() {
		// Returns tutor_age only when StringUtils.isNotEmpty accepts it and an empty string
		// otherwise, so callers can display the result without a check. The other tutor getters
		// make no such replacement.
		return StringUtils.isNotEmpty(tutor_age) ? tutor_age : "";
	}

	public String getTutor_grade() {
		// Unlike getTutor_age, this returns the field as it is, so a null stored by setTutor_grade
		// comes back as null.
		return tutor_grade;
	}

	public String getTutor_intro() {
		return tutor_intro;
	}

	public String getTutor_subject() {
		return tutor_subject;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_status() {
		return user_status;
	}

	public int getUser_type() {
		return user_type;
	}

	public int getWenli_id() {
		return wenli_id;
	}

	public boolean isIs_bind() {
		return is_bind;
	}

	public boolean isIs_mobilebind() {
		return is_mobilebind;
	}

	/**
	 * Derived only from user_type: 1 gives true, and any other value, including the default 0,
	 * gives false.
	 */
	public boolean isTeacher() {
		return user_type == 1;
	}

	public void setAccept_count(int accept_count) {
		this.accept_count = accept_count;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	/**
	 * Stores any int without checking it against the CERTIFY codes. An unknown value reads back
	 * unchanged here and maps to CERTIFY_NEVER only through CERTIFY.getType(int).
	 */
	public void setCertify_status(int certify_status) {
		this.certify_status = certify_status;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setComment_name(String comment_name) {
		this.comment_name = comment_name;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setEdu_area(String edu_area) {
		this.edu_area = edu_area;
	}

	public void setEdu_city(String edu_city) {
		this.edu_city = edu_city;
	}

	public void setEdu_class(String edu_class) {
		this.edu_class = edu_class;
	}

	public void setEdu_grade(String edu_grade) {
		this.edu_grade = edu_grade;
	}

	public void setEdu_province(String edu_province) {
		this.edu_province = edu_province;
	}

	public void setEdu_school(String edu_school) {
		this.edu_school = edu_school;
	}

	/**
	 * Writes the user_id field that getEEFOldUser_id reads.
	 */
	public void setEfdOldUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setEfd_id(long efd_id) {
		this.efd_id = efd_id;
	}

	public void setExtra_info(String extra_info) {
		this.extra_info = extra_info;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGrade_id(int grade_id) {
		this.grade_id = grade_id;
	}

	public void setGreet_message(String greet_message) {
		this.greet_message = greet_message;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	/**
	 * Stores into hx_pw, which getHx_pwd reads back.
	 */
	public void setHx_pwd(String hx_pw) {
		this.hx_pw = hx_pw;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setInvitedCode(String invited_code) {
		this.invited_code = invited_code;
	}

	public void setIs_bind(boolean is_bind) {
		this.is_bind = is_bind;
	}

	public void setIs_mobilebind(boolean is_mobilebind) {
		this.is_mobilebind = is_mobilebind;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public void setQuestion_count(int question_count) {
		this.question_count = question_count;
	}

	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public void setSchool_kind(int school_kind) {
		this.school_kind = school_kind;
	}

	public void setTopic_count(int topic_count) {
		this.topic_count = topic_count;
	}

	/**
	 * Stores the value unchanged; the empty-string replacement happens only when getTutor_age
	 * reads it.
	 */
	public void setTutor_age(String tutor_age) {
		this.tutor_age = tutor_age;
	}

	public void setTutor_grade(String tutor_grade) {
		this.tutor_grade = tutor_grade;
	}

	public void setTutor_intro(String tutor_intro) {
		this.tutor_intro = tutor_intro;
	}

	public void setTutor_subject(String tutor_subject) {
		this.tutor_subject = tutor_subject;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	/**
	 * This value also decides isTeacher, which is true only after it is set to 1.
	 */
	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public void setWenli_id(int wenli_id) {
		this.wenli_id = wenli_id;
	}
}
