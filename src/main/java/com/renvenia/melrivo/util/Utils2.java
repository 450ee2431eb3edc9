package com.renvenia.melrivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenia.melrivo.CWACCameraActivity;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.OrderTipsActivity;
import com.renvenia.melrivo.OtherUserInfoActivity;
import com.renvenia.melrivo.account.NotifyMessageApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.ClassModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.ocr.corp.CropImage;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared helpers: navigation to home and to the camera/crop/order screens, input rules for phone
 * numbers, passwords and verification codes, masks, time and text formatting, screen metrics.
 */
public final class Utils2 {

    /** 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Passwords are 6 to 16 letters or digits (the input filter keeps only these). */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** SMS verification codes are 4 to 6 digits. */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    /** Online-config key holding the update policy read by UpdateHelper.checkUpdate. */
    private static final String UPDATE_POLICY_KEY = "update_policy";

    /** Photo file shared by the system camera and the crop screen. */
    private static final String PHOTO_NAME = "realimg.jpg";

    private Utils2() {
    }

    // ---- navigation ----

    /**
     * Opens the home screen as the new top, records the login time, plays the fade and finishes
     * the given activity.
     */
    public static void goToHome(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        prepareHomeIntent(activity, intent);
        activity.startActivity(intent);
        AppPrefs.setAppExpires(activity, System.currentTimeMillis());
        activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
        activity.finish();
    }

    /**
     * Makes the home intent reuse a running HomeActivity and clears the screens above it.
     */
    public static void prepareHomeIntent(Activity activity, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Passes the stored efd id and mobile on to the next screen.
     */
    public static void putEfdIdExtras(Activity activity, Intent intent) {
        intent.putExtra("efd_id", AppPrefs.getEfdId(activity));
        intent.putExtra("efd_mobile", AppPrefs.getEfdMobile(activity));
    }

    /**
     * When the home intent carries a "user" extra, opens that user's profile.
     */
    public static void openOtherUserInfo(HomeActivity activity) {
        Intent src = activity.getIntent();
        if (src == null || src.getExtras() == null) {
            return;
        }
        Serializable user = src.getExtras().getSerializable("user");
        if (user instanceof UserInfo) {
            Intent intent = new Intent(activity, OtherUserInfoActivity.class);
            intent.putExtra("user", user);
            activity.startActivityForResult(intent, 500);
        }
    }

    /**
     * Purchase gate: when the user's fee status does not allow use, opens the order tips screen
     * and returns true so the caller stops.
     */
    public static boolean showOrderTipsIfNeeded(Activity activity) {
        if (activity == null || AppPrefs.isFeeMode(activity)) {
            return false;
        }
        activity.startActivity(new Intent(activity, OrderTipsActivity.class));
        return true;
    }

    // ---- camera and crop ----

    /**
     * The in-app camera needs the API 9 camera calls; older systems use the system camera.
     */
    public static boolean usesSystemCamera() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Sends the system camera to write realimg.jpg (external storage when mounted, else app
     * files) and returns that path; the result comes back under request code 2.
     */
    public static String startSystemCapture(Activity activity) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory() + "/" + PHOTO_NAME;
        } else {
            path = activity.getFilesDir() + "/" + PHOTO_NAME;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, 2);
        return path;
    }

    /**
     * Opens the in-app camera for a question photo; the front/back switch is offered and the
     * result comes back under the given request code.
     */
    public static void openCamera(Activity activity, int requestCode, boolean frontCamera) {
        Intent intent = new Intent(activity, CWACCameraActivity.class);
        intent.putExtra("mType", 0);
        intent.putExtra("frontCamera", frontCamera);
        intent.putExtra("switchEnabled", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the crop screen on a question photo with the 3:2 frame the camera path uses; the
     * crop screen uploads the result itself.
     */
    public static void startCropImage(Activity activity, String path) {
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            UiHelper.showToast(activity, "文件不存在");
            return;
        }
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("init_orientation", 0);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    // ---- update and push ----

    /**
     * Runs the update check with the policy from the online config.
     */
    public static void loadUpdatePolicy(HomeActivity activity) {
        checkForUpdate(activity);
    }

    public static void checkForUpdate(Context context) {
        UpdateHelper.checkUpdate(context, MobclickAgent.getConfigParams(context, UPDATE_POLICY_KEY));
    }

    /**
     * True while the recorded reply of the last check is an update (a no-update reply is stored as "null").
     */
    public static boolean hasAppUpdate(Context context) {
        com.umeng.update.UpdateResponse reply = new Gson().fromJson(AppPrefs.getSetUpdated(context),
                com.umeng.update.UpdateResponse.class);
        return reply != null && reply.hasUpdate;
    }

    /**
     * Uploads the push client id so the server can reach this device.
     */
    public static void startDownload(Context context, String cid) {
        NotifyMessageApi api = new NotifyMessageApi(context);
        api.setCallback(new PushUploadCallback(context, cid));
        api.getNotificationsByClient(cid);
    }

    /**
     * Counts the unread system notices and stores the number the contacts badge shows.
     */
    public static void loadNotifyNum(Context context) {
        NotifyMessageApi api = new NotifyMessageApi(context);
        api.setCallback(new UnreadCountCallback(context));
        api.getUnreadNotifications();
    }

    // ---- ui ----

    public static void toastOnUiThread(Activity activity, String message) {
        activity.runOnUiThread(new LongToastRunnable(activity, message));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the view's x and y on the screen.
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Sets the view's height to the given share of the screen height.
     */
    public static void setViewHeightByRatio(Activity activity, View view, double ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = (int) (getScreenHeight(activity) * ratio);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    // ---- images ----

    /**
     * Reads only the size of the image file: outWidth/outHeight are set, no pixels are decoded.
     */
    public static BitmapFactory.Options getImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The largest power-of-two sample size that keeps both sides at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // ---- input rules ----

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isVerificationCode(String text) {
        return text != null && VERIFY_CODE.matcher(text).matches();
    }

    /**
     * Keeps only the digits, at most 11 (the length of a phone number).
     */
    public static String toPhoneDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() && sb.length() < 11; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only the characters allowed in account names and passwords: a-z, A-Z and 0-9.
     */
    public static String toUsername(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Shows the first 3 and last 4 digits of a phone number: 13812345678 -> 138****5678.
     */
    public static String maskPhone(String phone) {
        return maskString(phone, 3, 4);
    }

    /**
     * Keeps the first keepHead and last keepTail characters and puts one '*' for each character
     * between them; text too short to hide anything is returned as it is.
     */
    public static String maskString(String text, int keepHead, int keepTail) {
        if (text == null || text.length() <= keepHead + keepTail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepHead));
        for (int i = keepHead; i < text.length() - keepTail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - keepTail));
        return sb.toString();
    }

    // ---- text ----

    /**
     * Cuts the text to at most max characters.
     */
    public static String truncateString(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    /**
     * HTML question text as plain text.
     */
    public static String toPlainText(CharSequence html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html.toString()).toString().trim();
    }

    public static String formatQuestionBody(CharSequence html) {
        return toPlainText(html);
    }

    /**
     * Province, city and district joined by spaces; empty parts and a city repeating the
     * province (municipalities) are left out.
     */
    public static String formatRegion(String province, String city, String district) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String part : new String[] { province, city, district }) {
            if (part == null || part.trim().length() == 0 || part.equals(last)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.trim());
            last = part;
        }
        return sb.toString();
    }

    /**
     * Seconds as hours:minutes:seconds, e.g. 3725 -> "01:02:05"; negatives count as 0.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Seconds as minutes:seconds for the paper timer, e.g. 125 -> "02:05"; negatives count as 0.
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- models ----

    /**
     * Subject entry for a zero-based index (subject code - 1), or null outside the subject list.
     */
    public static ClassModel getClassModel(int index) {
        int code = index + 1;
        SubjectType type = SubjectType.fromCode(code);
        if (code <= 0 || type == SubjectType.UNKOWN) {
            return null;
        }
        ClassModel model = new ClassModel();
        model.setClassId(type.getCode());
        model.setTitleRes(type.getNameRes());
        model.setClassDrawable(type.getIconRes());
        model.setDeleteRes(type.getLessonIconRes());
        Context context = EDUApplication.getInstance();
        if (context != null && type.getNameRes() != 0) {
            model.setClassName(context.getString(type.getNameRes()));
        }
        return model;
    }

    /**
     * A paper as the JSON the paper page's showProblem/showAnswerWithData read.
     */
    public static String paperToJson(Object paper) {
        return new Gson().toJson(paper);
    }

    /**
     * The stored answers as JSON for the result page's setNewData: {"answers":[...],
     * "answer": the separate fourth answer or null}.
     */
    public static String toAnswerJson(List<Answer> answers, Answer answer) {
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        if (answers != null) {
            for (Answer a : answers) {
                array.add(gson.toJsonTree(a));
            }
        }
        json.add("answers", array);
        json.add("answer", answer == null ? null : gson.toJsonTree(answer));
        return json.toString();
    }
}
