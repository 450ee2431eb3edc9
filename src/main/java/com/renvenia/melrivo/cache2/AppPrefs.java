/*
 * Keeps per-user app state in the default SharedPreferences, one key per value, with a getter that
 * returns a fixed default when the key is absent. Each setter opens its own editor and commits it,
 * so values are written one at a time rather than as one group. saveUserInfo and
 * saveUserInfoForced split a UserInfo across several keys, hand the full record to UserInfoData,
 * and post the record on the default EventBus. getCurrentUserInfo later finds that record again
 * through the stored efd id. Three values live only in static fields for the life of the process:
 * the channel name, the system info JSON and the send times per mobile number.
 */
package com.renvenia.melrivo.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.data.FeeStatus;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.UserInfoData;
import com.renvenia.melrivo.model.ExcerciseSubjectModel;
import com.renvenia.melrivo.model.ModelSys;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class AppPrefs {
	private static final String TAG = AppPrefs.class.getName();
	/**
	 * Read from manifest metadata on the first getUmengChannel call and then reused.
	 */
	private static String umengChannel = null;
	/**
	 * JSON from getSysInfo; null until the first call builds it.
	 */
	private static String sysInfoCache = null;
	/**
	 * Maps a mobile number to the epoch milliseconds of its last recordSendTime call. It is held
	 * in memory only, so a process restart clears every wait.
	 */
	private static HashMap<String, Long> sendTimes = new HashMap<String, Long>();
	/**
	 * Same shape as sendTimes, but a separate table used by recordSendTimeAlt and
	 * getSendCooldownAlt, so the two waits run independently for the same number.
	 */
	private static HashMap<String, Long> sendTimesAlt = new HashMap<String, Long>();

	public static void setRapidItem(Context c, int item) {
		// Marking first means isRapid returns true once either the rapid item or the rapid grade
		// has been set.
		markRapid(c);
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("RAPID_ITEM", item);
		editor.commit();
	}

	public static int getRapidItem(Context c) {
		// Returns 1 until setRapidItem has been called.
		return getPrefs(c).getInt("RAPID_ITEM", 1);
	}

	public static void setRapidGrade(Context c, int grade) {
		markRapid(c);
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("RAPID_GRADE", grade);
		editor.commit();
	}

	public static void clearRapidGuide(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		// isRapidGuide reads this same key and returns true until this writes false.
		editor.putBoolean("RAPID_GUDIE", false);
		editor.commit();
	}

	public static boolean isRapidGuide(Context c) {
		return getPrefs(c).getBoolean("RAPID_GUDIE", true);
	}

	public static void clearExerciseGuide(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("EXCERCISE_GUDIE", false);
		editor.commit();
	}

	public static boolean isExerciseGuide(Context c) {
		return getPrefs(c).getBoolean("EXCERCISE_GUDIE", true);
	}

	public static int getFeedbackNum(Context c) {
		return getPrefs(c).getInt("feedback_num", 0);
	}

	public static void setFeedbackNum(Context c, int num) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("feedback_num", num);
		editor.commit();
	}

	public static boolean hasAsked(Context c) {
		return getPrefs(c).getBoolean("get_asked", false);
	}

	public static void markAsked(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("get_asked", true);
		editor.commit();
	}

	public static String getExtraInfo(Context c) {
		return getPrefs(c).getString("extra_info", "");
	}

	public static void setExtraInfo(Context c, String info) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("extra_info", info);
		editor.commit();
	}

	public static String getSetUpdated(Context c) {
		return getPrefs(c).getString("setUpdated", "");
	}

	public static void setSetUpdated(Context c, String info) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("setUpdated", info);
		editor.commit();
	}

	public static String getCid(Context c) {
		return getPrefs(c).getString("cid", "");
	}

	public static void setCid(Context c, String info) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("cid", info);
		editor.commit();
	}

	public static int getNotifyNum(Context c) {
		return getPrefs(c).getInt("notifyNum", 0);
	}

	public static void setNotifyNum(Context c, int num) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("notifyNum", num);
		editor.commit();
	}

	public static ArrayList<ExcerciseSubjectModel.ExcerciseSubject> getExerciseSubjects(Context c) {
		// Holds the JSON text written by saveExerciseSubjects.
		String subjectsStr = getPrefs(c).getString("excercise", "");
		if (StringUtils.isNotEmpty(subjectsStr)) {
			try {
				Gson gson = new Gson();
				// The TypeToken subclass keeps the element type, so Gson builds ExcerciseSubject
				// objects and not generic maps.
				Type type = new SubjectListTypeToken().getType();
				return gson.fromJson(subjectsStr, type);
			} catch (Exception e) {
				// A parse failure is only logged, and the caller gets null, just as when nothing
				// is stored.
				LogUtil.debug("subject", e.getMessage() + "");
			}
		}
		return null;
	}

	public static void setFjAccount(Context c, String account) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("fj_account", account);
		editor.commit();
	}

	public static String getFjAccount(Context c) {
		return getPrefs(c).getString("fj_account", "");
	}

	public static void setUserId(Context c, String userId) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("user_id", userId);
		editor.commit();
	}

	/**
	 * Gets the user id.
	 * 
	 * @param c
	 *            the c
	 * @return the user id
	 */
	public static String getUserId(Context c) {
		return getPrefs(c).getString("user_id", "");
	}

	/**
	 * Gets the efd user id.
	 * 
	 * @param c
	 *            the c
	 * @return the efd user id
	 */
	public static String getEfdUserId(Context c) {
		return getPrefs(c).getString("efd_user_id", "");
	}

	/**
	 * Save efd user id.
	 * 
	 * @param c
	 *            the c
	 * @param userId
	 *            the user id
	 */
	private static void saveEfdUserId(Context c, String userId) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("efd_user_id", userId);
		editor.commit();
		// This also writes the user id into "key", but the later saves in saveUserInfo overwrite
		// it.
		saveKey(c, userId);
	}

	/**
	 * Gets the efd id.
	 * 
	 * @param c
	 *            the c
	 * @return the efd id
	 */
	public static long getEfdId(Context c) {
		// Returns 0 when no user has been saved, and getCurrentUserInfo then looks up with that 0.
		return getPrefs(c).getLong("efd_efd_id", 0);
	}

	/**
	 * Save efd id.
	 * 
	 * @param c
	 *            the c
	 * @param efdId
	 *            the efd id
	 */
	private static void saveEfdId(Context c, long efdId) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putLong("efd_efd_id", efdId);
		editor.commit();
		// This also writes the efd id, as text, into "key".
		saveKey(c, String.valueOf(efdId));
	}

	/**
	 * Gets the user img url.
	 * 
	 * @param c
	 *            the c
	 * @return the user img url
	 */
	public static String getUserImgUrl(Context c) {
		return getPrefs(c).getString("user_img_url", "");
	}

	/**
	 * Save user img url.
	 * 
	 * @param c
	 *            the c
	 * @param imgUrl
	 *            the img url
	 */
	private static void saveUserImgUrl(Context c, String imgUrl) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("user_img_url", imgUrl);
		editor.commit();
	}

	/**
	 * Gets the efd token.
	 * 
	 * @param c
	 *            the c
	 * @return the efd token
	 */
	public static String getEfdToken(Context c) {
		return getPrefs(c).getString("efd_token", "");
	}

	public static void setEfdToken(Context c, String token) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("efd_token", token);
		editor.commit();
	}

	/**
	 * Save efd mobile.
	 * 
	 * @param c
	 *            the c
	 * @param mobile
	 *            the mobile
	 */
	private static void saveEfdMobile(Context c, String mobile) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("efd_mobile", mobile);
		editor.commit();
	}

	public static String getEfdMobile(Context c) {
		return getPrefs(c).getString("efd_mobile", "");
	}

	/**
	 * Save gender.
	 * 
	 * @param c
	 *            the c
	 * @param gender
	 *            the gender
	 */
	private static void saveGender(Context c, int gender) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("gender", gender);
		editor.commit();
	}

	/**
	 * Save grade.
	 * 
	 * @param c
	 *            the c
	 * @param grade
	 *            the grade
	 */
	private static void saveGrade(Context c, int grade) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("grade", grade);
		editor.commit();
	}

	/**
	 * Save huanxin id.
	 * 
	 * @param c
	 *            the c
	 * @param huanxinId
	 *            the huanxin id
	 */
	private static void saveHuanxinId(Context c, String huanxinId) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("huanxinid", huanxinId);
		editor.commit();
	}
	
	public static String getHuanxinId(Context c) {
		return getPrefs(c).getString("huanxinid", "");
	}

	/**
	 * Save huanxin pwd.
	 * 
	 * @param c
	 *            the c
	 * @param huanxinPwd
	 *            the huanxin pwd
	 */
	public static void saveHuanxinPwd(Context c, String huanxinPwd) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("huanxinpwd", huanxinPwd);
		editor.commit();
	}
	
	public static String getHuanxinPwd(Context c) {
		return getPrefs(c).getString("huanxinpwd", "");
	}

	public static void saveExerciseSubjects(Context c, ArrayList<ExcerciseSubjectModel.ExcerciseSubject> subjects) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		// A null list is stored as an empty string rather than having the key removed.
		String subStr = subjects != null ? new Gson().toJson(subjects) : "";
		editor.putString("excercise", subStr);
		editor.commit();
	}

	// Copies the chosen book and version onto the stored entry of the same subject, then posts the change.
	public static void updateExerciseSubject(Context c, ExcerciseSubjectModel.ExcerciseSubject subject) {
		ArrayList<ExcerciseSubjectModel.ExcerciseSubject> subjects = getExerciseSubjects(c);
		// Nothing stored yet (the subject list was never loaded): there is no entry to copy onto.
		for (ExcerciseSubjectModel.ExcerciseSubject stored : subjects != null ? subjects
				: new ArrayList<ExcerciseSubjectModel.ExcerciseSubject>()) {
			// Every entry whose subject matches is updated, not only the first. Entries for other
			// subjects keep their book and version.
			if (stored.subject == subject.subject) {
				stored.book_id = subject.book_id;
				stored.version_name = subject.version_name;
				stored.version_id = subject.version_id;
			}
		}
		// The whole list is serialised again. If nothing was stored, subjects is still null here,
		// so an empty string is written.
		saveExerciseSubjects(c, subjects);
		// Listeners receive the argument object, not the stored entry that was just updated.
		EventBus.getDefault().post(subject);
	}

	/**
	 * Save key.
	 * 
	 * @param c
	 *            the c
	 * @param key
	 *            the key
	 */
	private static void saveKey(Context c, String key) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("key", key);
		editor.commit();
	}

	public static String getKey(Context c) {
		// Holds whatever saveKey wrote last; after saveUserInfo that is the efd id as text.
		return getPrefs(c).getString("key", "");
	}

	/**
	 * Save user name.
	 * 
	 * @param c
	 *            the c
	 * @param userName
	 *            the user name
	 */
	public static void setUserName(Context c, String userName) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("user_name", userName);
		editor.commit();
	}

	public static String getUserName(Context c) {
		return getPrefs(c).getString("user_name", "");
	}

	public static void setUserJid(Context c, String jid) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("user_jid", jid);
		editor.commit();
	}

	public static String getJiangsuId(Context c) {
		return getPrefs(c).getString("jiangsu_id", "");
	}

	/**
	 * Save user info.
	 * 
	 * @param c
	 *            the c
	 * @param userInfo
	 *            the user info
	 */
	public static void saveUserInfo(Context c, UserInfo userInfo) {
		if (userInfo != null) {
			// This is read before any write, so the check below compares against the previous
			// grade and school.
			UserInfo oldInfo = getCurrentUserInfo(c);
			SharedPreferences.Editor editor = getPrefs(c).edit();
			// UserInfoData gets the whole record, and the keys below copy selected fields so they
			// can be read directly.
			UserInfoData.saveUserInfo(c, userInfo);

			AppPrefs.saveEfdUserId(c, userInfo.getEEFOldUser_id());
			AppPrefs.saveUserImgUrl(c, userInfo.getPicture());
			AppPrefs.setUserName(c, userInfo.getUser_name());
			AppPrefs.saveEfdMobile(c, userInfo.getMobile());
			AppPrefs.saveGender(c, userInfo.getGender());
			AppPrefs.saveGrade(c, userInfo.getGrade_id());
			AppPrefs.saveHuanxinId(c, userInfo.getHx_id());
			AppPrefs.saveHuanxinPwd(c, userInfo.getHx_pwd());
			// This call and the next both leave "key" equal to the efd id as text, replacing the
			// user id written by saveEfdUserId.
			AppPrefs.saveEfdId(c, userInfo.getEfd_id());
			AppPrefs.saveKey(c, userInfo.getEfd_id() + "");
			editor.commit();

			// Only notify when the user, grade or school has changed.
			if (oldInfo == null || oldInfo.getGrade_id() != userInfo.getGrade_id() || oldInfo.getSchool_id() != userInfo.getSchool_id()) {
				EventBus.getDefault().post(userInfo);
			}
		}
	}

	/**
	 * Save user info forced.
	 * 
	 * @param c
	 *            the c
	 * @param userInfo
	 *            the user info
	 */
	public static void saveUserInfoForced(Context c, UserInfo userInfo) {
		// Unlike saveUserInfo, this posts the record every time, without comparing it to the
		// stored one.
		if (userInfo != null) {
			SharedPreferences.Editor editor = getPrefs(c).edit();
			UserInfoData.saveUserInfo(c, userInfo);

			AppPrefs.saveEfdUserId(c, userInfo.getEEFOldUser_id());
			AppPrefs.saveUserImgUrl(c, userInfo.getPicture());
			AppPrefs.setUserName(c, userInfo.getUser_name());
			AppPrefs.saveEfdMobile(c, userInfo.getMobile());
			AppPrefs.saveGender(c, userInfo.getGender());
			AppPrefs.saveGrade(c, userInfo.getGrade_id());
			AppPrefs.saveHuanxinId(c, userInfo.getHx_id());
			AppPrefs.saveHuanxinPwd(c, userInfo.getHx_pwd());
			AppPrefs.saveEfdId(c, userInfo.getEfd_id());
			AppPrefs.saveKey(c, userInfo.getEfd_id() + "");
			editor.commit();

			EventBus.getDefault().post(userInfo);
		}
	}

	/**
	 * Gets the current user info.
	 * 
	 * @param c
	 *            the c
	 * @return the current user info
	 */
	public static UserInfo getCurrentUserInfo(Context c) {
		if (c == null) {
			return null;
		}
		// The stored efd id selects the record; if none was saved, the lookup runs with 0.
		long efdId = getEfdId(c);
		UserInfo userInfo = UserInfoData.findByEfdId(c, efdId);
		return userInfo;
	}

	private static void markRapid(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		// Nothing in this class sets this flag back to false.
		editor.putBoolean("RAPID", true);
		editor.commit();
	}

	public static boolean isRapid(Context c) {
		return getPrefs(c).getBoolean("RAPID", false);
	}

	public static int getRapidGrade(Context c) {
		// Until setRapidGrade is called, this returns the code of GradeLevel.XIAOXUE_ONE.
		return getPrefs(c).getInt("RAPID_GRADE", GradeLevel.XIAOXUE_ONE.getCode());
	}

	public static boolean isNew(Context c) {
		return getPrefs(c).getBoolean("is_new", true);
	}

	public static void markNotNew(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("is_new", false);
		editor.commit();
	}

	public static void setFeeType(Context c, int type) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putInt("fee_type", type);
		editor.commit();
	}

	public static boolean isFeeMode(Context c) {
		// An unset fee_type is read as 1 before FeeStatus maps it, and only FeeStatus.FEE counts
		// as fee mode.
		FeeStatus feeStatus = FeeStatus.fromValue(getPrefs(c).getInt("fee_type", 1));
		return feeStatus == FeeStatus.FEE;
	}

	public static void setHttpToken(Context c, String token) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("http_token", token);
		editor.commit();
	}

	public static String getHttpToken(Context c) {
		return getPrefs(c).getString("http_token", "");
	}

	public static void setMobileBind(Context c, boolean isBind) {
		if (c == null) {
			// This falls back to the application instance, whereas getPrefs on its own would fall
			// back to HomeActivity.
			c = EDUApplication.getInstance();
		}
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("isMobileBind", isBind);
		editor.commit();
	}

	public static void recordSendTime(String mobile) {
		// This overwrites any earlier time for the same number, so the 60 second wait restarts on
		// each send.
		sendTimes.put(mobile, System.currentTimeMillis());
	}

	// Seconds left of the 60 second wait since the last send to this number.
	public static int getSendCooldown(String mobile) {
		int remaining = 0;
		if (StringUtils.isNotEmpty(mobile) && sendTimes.containsKey(mobile)) {
			long t = sendTimes.get(mobile);
			// Elapsed time is truncated to whole seconds: a send 45.8 s ago gives diff 45 and 15
			// seconds remaining. An empty or unrecorded number returns 0.
			int diff = (int) ((System.currentTimeMillis() - t) / 1000L);
			if (diff >= 60) {
				remaining = 0;
			} else {
				remaining = 60 - diff;
			}
		}
		return remaining;
	}

	public static void recordSendTimeAlt(String mobile) {
		sendTimesAlt.put(mobile, System.currentTimeMillis());
	}

	public static int getSendCooldownAlt(String mobile) {
		int remaining = 0;
		if (StringUtils.isNotEmpty(mobile) && sendTimesAlt.containsKey(mobile)) {
			long t = sendTimesAlt.get(mobile);
			int diff = (int) ((System.currentTimeMillis() - t) / 1000L);
			// The boundary test here is > rather than the >= in getSendCooldown, but at exactly 60
			// seconds both methods return 0.
			if (diff > 60) {
				remaining = 0;
			} else {
				remaining = 60 - diff;
			}
		}
		return remaining;
	}

	// Expired after 7 days.
	public static boolean isCacheExpired(Context c, long curr) {
		long expires = getPrefs(c).getLong("cache_expires", 0);
		// 604800000 ms is 7 days. With nothing stored the timestamp is 0, so any current epoch
		// time counts as expired.
		return curr - expires > 604800000;
	}

	// Expired after 4 days.
	public static boolean isAppExpired(Context c, long curr) {
		long expires = getPrefs(c).getLong("app_expires", 0);
		// 345600000 ms is 4 days. For example, a timestamp 5 days before curr gives 432000000,
		// which is above the limit, so the app counts as expired.
		return curr - expires > 345600000;
	}

	/**
	 * The value is the time the 7 days are counted from, because isCacheExpired subtracts it from
	 * curr.
	 */
	public static void setCacheExpires(Context c, long expires) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putLong("cache_expires", expires);
		editor.commit();
	}

	public static void setAppExpires(Context c, long expires) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putLong("app_expires", expires);
		editor.commit();
	}

	public static void setRuntimeChannelName(Context c, String name) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("runtime_channel_name", name);
		editor.commit();
	}

	public static String getRuntimeChannelName(Context c) {
		return getPrefs(c).getString("runtime_channel_name", "");
	}

	public static void setAppUrl(Context c, String url) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("app_url", url);
		editor.commit();
	}

	public static void setCookieTag(Context c, String tag) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("cookie_tag", tag);
		editor.commit();
	}

	public static String getCookieTag(Context c) {
		return getPrefs(c).getString("cookie_tag", "");
	}

	public static void setNotificationSound(Context c, boolean on) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("notification_sound_switch", on);
		editor.commit();
	}

	public static boolean isNotificationSound(Context c) {
		return getPrefs(c).getBoolean("notification_sound_switch", true);
	}

	/**
	 * Records that the first-run guide (profile completion) has been finished.
	 */
	public static void markGuideFinished(Context c) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putBoolean("guide_finished", true);
		editor.commit();
	}

	public static int getAppVersion(Context c) {
		return getPrefs(c).getInt("app_version", 0);
	}

	private static SharedPreferences getPrefs(Context c) {
		if (c != null) {
			// Every getter and setter in this class reaches storage through this one default
			// preferences file.
			return PreferenceManager.getDefaultSharedPreferences(c);
		} else {
			// A null context falls back to the HomeActivity instance.
			return PreferenceManager.getDefaultSharedPreferences(HomeActivity.getInstance());
		}
	}

	public static String getUmengChannel(Context c) {
		if (StringUtils.isEmpty(umengChannel)) {
			try {
				Log.d(TAG, "use UMENG_CHANNEL");
				// Reads the UMENG_CHANNEL meta-data entry from the application's manifest.
				ApplicationInfo appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
				umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
				// The channel is also persisted so that getRuntimeChannelName can return it.
				AppPrefs.setRuntimeChannelName(c, umengChannel);
			} catch (Exception e) {
				// Any failure, including missing metadata, leaves the cached channel empty.
				umengChannel = "";
			}
		}
		return umengChannel;
	}

	public static void setDeviceIdJson(Context c, String jsonStr) {
		SharedPreferences.Editor editor = getPrefs(c).edit();
		editor.putString("device_id_json", jsonStr);
		editor.commit();
	}

	public static String getDeviceIdJson(Context c) {
		// Device id setup runs on the application instance, not on c, before the stored value is
		// read.
		EDUApplication.getInstance().initDeviceId();
		return getPrefs(c).getString("device_id_json", "");
	}

	public static String getSysInfo(Context c) {
		// The JSON is built once per process; later calls ignore c and return the cached text.
		if (sysInfoCache == null) {
			String appVer = getAppVersionInfo(c);
			String mode = Build.MODEL;
			String osVer = android.os.Build.VERSION.RELEASE;
			ModelSys sysInfo = new ModelSys();
			sysInfo.setApp_name("");
			// Only the version name is kept, so "2.3.1,45" becomes "2.3.1".
			sysInfo.setApp_ver(getAppVersionInfo(c).substring(0, appVer.indexOf(",")));
			sysInfo.setDev_model(mode);
			sysInfo.setSys_name("android_os");
			sysInfo.setSys_ver(osVer);
			sysInfoCache = new Gson().toJson(sysInfo);
		}
		return sysInfoCache;
	}

	// Returns "versionName,versionCode", or null if the package info can't be read.
	private static String getAppVersionInfo(Context context) {
		String versionName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// For example, this gives "2.3.1,45", and getSysInfo cuts it at the comma.
			versionName = info.versionName + "," + info.versionCode;
		} catch (Exception e) {
		}
		return versionName;
	}
}
