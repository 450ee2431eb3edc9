/*
 * Lets the user choose a school and hands the choice on. Schools come from the full list or from
 * the schools of an area, found by device location or picked on province/city/district wheels.
 * onStart runs the location client while locating is true, and onLocationResult turns the first
 * fix into an area for loadSchoolsForArea, whose AccountApi reply arrives in onSuccess or
 * onFailure. A pick, from the list or from the search screen (request 101), goes straight to
 * returnSchool in update mode; otherwise ChooseGradeActivity is opened (request 1001) and its
 * result is combined with the stored school. returnSchool either sets result extras and finishes,
 * or sends the school to the server through updateUserInfo.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.SchoolContactAdapter;
import com.renvenia.melrivo.data.AreaData;
import com.renvenia.melrivo.data.DataItem;
import com.renvenia.melrivo.data.RegionType;
import com.renvenia.melrivo.model.EduSchoolModel;
import com.melrivo.teacher.R;
import com.melrivo.wheel.widget.WheelChangeListener;
import com.melrivo.wheel.widget.WheelView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.Utils2;

import java.util.ArrayList;

public class ChooseSchoolActivity extends BaseFragmentActivity implements
        View.OnClickListener, ResultCallback,
        WheelChangeListener {

    /**
     * The selected flags of the two tabs record which list the adapter shows; openSearch reads
     * areaTab's flag to pick the list to send.
     */
    View allTab;
    View areaTab;
    EditText searchBox;
    ImageButton clearButton;

    /**
     * Set from the AddNewUserInfoActivity extra. It selects the alternate layouts, white picker
     * text and a focusable search box, and is forwarded to the grade screen.
     */
    boolean newUserInfo;

    SchoolContactAdapter schoolAdapter;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    TextView areaText;

    /**
     * Its callback is this activity, so area school loads report to onSuccess and onFailure.
     * Profile updates use a separate AccountApi with its own callback.
     */
    private AccountApi schoolLoader;
    private LocationClient locationClient;
    /**
     * Stays true until a fix is handled or locating is stopped with false. onStart only starts the
     * client while it is true.
     */
    boolean locating = true;
    private LocationListener locationListener;
    private ListView schoolList;

    /**
     * Taken from the UPDATE_NOW extra at the end of onCreate.
     */
    private boolean updateMode = false;

    /**
     * Lists the two tabs give to the adapter; openSearch copies whichever tab is selected.
     */
    public ArrayList<EduSchoolModel.School> allSchools = new ArrayList<EduSchoolModel.School>();
    ArrayList<EduSchoolModel.School> areaSchools = new ArrayList<EduSchoolModel.School>();

    /**
     * Kept across the round trip to the grade screen so that the 1001 result can be returned
     * together with this school.
     */
    private EduSchoolModel.School selectedSchool;

    // Handles a location result delivered by the location listener
    static void onLocationResult(ChooseSchoolActivity activity, BDLocation location) {
        // The loading indicator is hidden for every result, success or failure.
        activity.showLoading(false, null);
        // Codes 61, 161 and 66 count as a fix; 167, 63 and 62 show a specific failure toast; any
        // other code is treated as a failure without a toast.
        if (location.getLocType() != 61 && location.getLocType() != 161 && location.getLocType() != 66) {
            // Each failure branch re-enables the location row so the area picker can be opened. It
            // also passes true to stopLocating, so locating stays true and the next onStart starts
            // locating again.
            if (location.getLocType() == 167) {
                activity.findViewById(R.id.location_rv).setEnabled(true);
                Utils2.toastOnUiThread(activity,
                        "\u670d\u52a1\u7aef\u7f51\u7edc\u5b9a\u4f4d\u5931\u8d25\uff0c\u4f1a\u6709\u4eba\u8ffd\u67e5\u539f\u56e0");
                activity.areaText.setText(activity.getString(R.string.locate_fail));
                activity.stopLocating(true);
            } else if (location.getLocType() == 63) {
                activity.findViewById(R.id.location_rv).setEnabled(true);
                Utils2.toastOnUiThread(activity,
                        "\u7f51\u7edc\u4e0d\u540c\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545");
                activity.areaText.setText(activity.getString(R.string.locate_fail));
                activity.stopLocating(true);
            } else if (location.getLocType() == 62) {
                activity.findViewById(R.id.location_rv).setEnabled(true);
                Utils2.toastOnUiThread(activity,
                        "\u65e0\u6cd5\u83b7\u53d6\u6709\u6548\u5b9a\u4f4d\u4f9d\u636e\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u4e00\u822c\u662f\u7531\u4e8e\u624b\u673a\u7684\u539f\u56e0\uff0c\u5904\u4e8e\u98de\u884c\u6a21\u5f0f\u4e0b\u4e00\u822c\u4f1a\u9020\u6210\u8fd9\u79cd\u7ed3\u679c\uff0c\u53ef\u4ee5\u8bd5\u7740\u91cd\u542f\u624b\u673a");
                activity.areaText.setText(activity.getString(R.string.locate_fail));
                activity.stopLocating(true);
            } else {
                activity.findViewById(R.id.location_rv).setEnabled(true);
                activity.areaText.setText(activity.getString(R.string.locate_fail));
                activity.stopLocating(true);
            }
        } else {
            LogUtil.debug("locate", "gps\u5b9a\u4f4d\u6210\u529f");
            // Only the first fix is used. locating is cleared before any work, so further results
            // delivered before the client stops are ignored.
            if (activity.locating) {
                activity.locating = false;
                activity.areaText.setText(Utils2.formatRegion(location.getProvince(), location.getCity(), location.getDistrict()));
                activity.findViewById(R.id.location_rv).setEnabled(true);
                // findAreaByNames may return null, and loadSchoolsForArea then does nothing.
                activity.loadSchoolsForArea(AreaData.findAreaByNames(activity, location.getProvince(), location.getCity(), location.getDistrict()));
                // Passing false keeps locating off, so onStart will not start the client again.
                activity.stopLocating(false);
            }
        }
    }

    static void selectSchool(ChooseSchoolActivity activity, EduSchoolModel.School school) {
        activity.onSchoolPicked(school);
    }

    static void openSearch(ChooseSchoolActivity activity) {
        // A copy of the list for the selected tab is sent as JSON in data2, with data1 set to
        // true. The picked school comes back under data4 for request 101.
        ArrayList<EduSchoolModel.School> list = new ArrayList<EduSchoolModel.School>();
        if (activity.areaTab.isSelected()) {
            list.addAll(activity.areaSchools);
        } else {
            list.addAll(activity.allSchools);
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("data1", true);
        intent.putExtra("data2", new Gson().toJson(list));
        activity.startActivityForResult(intent, 101);
        activity.overridePendingTransition(R.anim.fade_in_quick, R.anim.remain);
    }

    private void loadSchoolsForArea(DataItem area) {
        // A null area, for example when the fix's names match no known area, or a finishing
        // activity makes this do nothing.
        if (area == null || isFinishing())
            return;
        // The indicator stays up until the loader answers; onFailure hides it.
        showLoading(true, getString(R.string.get_school));
        schoolLoader.loadSchools(area.id);

    }

    private void onSchoolPicked(final EduSchoolModel.School item) {
        selectedSchool = item;

        // Update mode returns at once with -1 for grade and stream, which returnSchool treats as
        // absent. Otherwise the grade screen opens in single mode, with the school's kind passed
        // as the stage.
        if (updateMode) {
            returnSchool(selectedSchool, -1, -1);
        } else {
            Intent intent = new Intent(ChooseSchoolActivity.this,
                    ChooseGradeActivity.class);
            if (newUserInfo)
                intent.putExtra("AddNewUserInfoActivity", true);
            intent.putExtra("type", 1001);
            intent.putExtra("jieduan", selectedSchool.getSchool_kind());
            startActivityForResult(intent, 1001);
        }
    }

    private void returnSchool(EduSchoolModel.School school, int grade_id, int wenli) {
        // The result keys are spelled exactly as the reading side must use them. The kind is sent
        // as a string, and grade and stream as ints.
        if (!updateMode) {
            Intent data3 = new Intent();
            data3.putExtra("SCOOHL_NAME", school.getSchool_name());
            data3.putExtra("SCOOHL_ID", school.getSchool_id());
            data3.putExtra("SCOOHL_KIND", school.getSchool_kind() + "");
            data3.putExtra("GRADE", grade_id);
            data3.putExtra("WEN_LI", wenli);
            setResult(RESULT_OK, data3);
            finish();
        } else {
            RequestParams params = new RequestParams();
            params.put("edu_school", school.getSchool_name());
            params.put("school_id", school.getSchool_id());
            params.put("school_kind", school.getSchool_kind());
            // In update mode, a grade or stream of -1 is left out of the request parameters.
            if (grade_id != -1) {
                params.put("grade_id", grade_id);
            }
            if (wenli != -1) {
                params.put("wenli_id", wenli);
            }
            AccountApi api = new AccountApi(this);
            api.setCallback(new SchoolSelectCallback(this, api, school, grade_id, wenli));
            api.updateUserInfo(params);
        }
    }

    private void stopLocating(boolean loc) {
        // Sets locating to the given value, then stops and unregisters the client. Nulling the
        // client makes repeat calls skip this block, and onStart builds a new client when needed.
        locating = loc;
        if (locationClient != null) {
            locationClient.stop();
            if (locationListener != null)
                locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
    }

    private void setAreaPickerVisible(boolean show) {
        // Showing the picker hides the location row, resets the three wheels, and loads provinces
        // from the children of the CHINA region. It then cascades into the city and district
        // wheels.
        if (show) {
            findViewById(R.id.location_rv).setVisibility(View.INVISIBLE);
            findViewById(R.id.area_ly).setVisibility(View.VISIBLE);

            provinceWheel.reset();
            cityWheel.reset();
            districtWheel.reset();

            provinceWheel
                    .setAdapter(new ColorArrayWheelAdapter(
                            this,
                            this,
                            AreaData.getChildren(this, RegionType.CHINA.getValue()), getPickerTextColor()));

            provinceWheel.refresh();

            refreshCityWheel();
            refreshDistrictWheel();
        } else {
            findViewById(R.id.location_rv).setVisibility(View.VISIBLE);
            findViewById(R.id.area_ly).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onWheelChanged(WheelView view) {
        // A province change rebuilds the city wheel, which in turn rebuilds the district wheel. A
        // city change rebuilds only the district wheel, and a district change needs nothing.
        if (view == provinceWheel) {
            refreshCityWheel();
        } else if (view == cityWheel) {
            refreshDistrictWheel();
        }
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.choose_school;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final int getRightIconRes() {
        return R.drawable.ask;
    }

    @Override
    public final void onBack() {
        // Back from the nav bar goes through onBackPressed, so location is stopped there as well.
        onBackPressed();
    }

    @Override
    public final void onRightClicked() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        // Opens the feedback screen with the fedd_back_school flag set.
        intent.putExtra("fedd_back_school", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled screen leaves this one unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                String result = data.getStringExtra("grade_id");
                // ChooseGradeActivity sends grade and stream as strings. Integer.valueOf throws
                // NumberFormatException if either is missing or not numeric.
                int wenli = Integer.valueOf(data.getStringExtra("grade_wenli"));
                int grade_id = Integer.valueOf(result);
                returnSchool(selectedSchool, grade_id, wenli);
            } else if (requestCode == 101) {
                onSchoolPicked((EduSchoolModel.School) data
                        .getSerializableExtra("data4"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then location is stopped with locating cleared.
        super.onBackPressed();
        stopLocating(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab swaps the adapter's list and moves the selected flag to itself.
            case R.id.tab1: {
                schoolAdapter.setSchools(allSchools);
                allTab.setSelected(true);
                areaTab.setSelected(false);
                break;
            }
            case R.id.tab2: {
                schoolAdapter.setSchools(areaSchools);
                allTab.setSelected(false);
                areaTab.setSelected(true);
                break;
            }
            // Tapping the location row replaces it with the area picker.
            case R.id.location_rv: {
                setAreaPickerVisible(true);
                break;
            }
            case R.id.cancel: {
                setAreaPickerVisible(false);
                break;
            }
            case R.id.confirm: {
                setAreaPickerVisible(false);
                // Stopping location with false means a fix arriving later cannot overwrite the
                // chosen area.
                stopLocating(false);
                DataItem provinceItem = (DataItem) ((ColorArrayWheelAdapter) provinceWheel
                        .getAdapter()).getItem(provinceWheel.getCurrentItem());
                DataItem cityItem = (DataItem) ((ColorArrayWheelAdapter) cityWheel
                        .getAdapter()).getItem(cityWheel.getCurrentItem());
                DataItem districtItem = (DataItem) ((ColorArrayWheelAdapter) districtWheel
                        .getAdapter()).getItem(districtWheel.getCurrentItem());
                areaText.setText(Utils2.formatRegion(provinceItem.name, cityItem.name,
                        districtItem.name));
                // Schools are loaded by the district's id, as for a located area.
                loadSchoolsForArea(districtItem);
                break;
            }
        }
    }

    private int getPickerTextColor() {
        // The new-user layout uses white picker text.
        return newUserInfo ? R.color.white : R.color.content_txt_color;
    }

    private void refreshDistrictWheel() {
        // The district list is built from the city currently shown, so the city adapter must be
        // set before this runs.
        int cityCode = ((DataItem) ((ColorArrayWheelAdapter) cityWheel.getAdapter()).getItem(cityWheel
                .getCurrentItem())).id;
        districtWheel
                .setAdapter(new ColorArrayWheelAdapter(this, this, AreaData.getChildren(
                        this, cityCode), getPickerTextColor()));
        districtWheel.refresh();
    }

    private void refreshCityWheel() {
        // The city list is rebuilt from the current province, then the district list follows it.
        DataItem p = (DataItem) ((ColorArrayWheelAdapter) provinceWheel.getAdapter())
                .getItem(provinceWheel.getCurrentItem());
        cityWheel
                .setAdapter(new ColorArrayWheelAdapter(this, this, AreaData.getChildren(
                        this, p.id), getPickerTextColor()));
        cityWheel.refresh();
        refreshDistrictWheel();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newUserInfo = getIntent().getBooleanExtra("AddNewUserInfoActivity", false);
        if (newUserInfo) {
            setContentView(R.layout.activity_choose_school_1);
            navBar.setBackgroundColor(Color.TRANSPARENT);
            Drawable background = getResources().getDrawable(R.drawable.bg_login);
            this.getWindow().setBackgroundDrawable(background);
        } else {
            setContentView(R.layout.activity_choose_school);
        }

        schoolLoader = new AccountApi(this);
        schoolLoader.setCallback(this);

        allTab = findViewById(R.id.tab1);
        areaTab = findViewById(R.id.tab2);
        areaTab.setOnClickListener(this);
        allTab.setOnClickListener(this);

        // The all-schools tab starts selected, so openSearch sends allSchools until the area tab
        // is chosen.
        allTab.setSelected(true);
        areaTab.setSelected(false);

        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        areaText = (TextView) findViewById(R.id.area_txt);

        provinceWheel.addChangeListener(this);
        cityWheel.addChangeListener(this);
        districtWheel.addChangeListener(this);

        provinceWheel.reset();
        cityWheel.reset();
        districtWheel.reset();
        districtWheel.setup();
        cityWheel.setup();
        provinceWheel.setup();

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        areaText.setText(getString(R.string.locating));

        searchBox = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        clearButton.setVisibility(View.INVISIBLE);
        // Outside the new-user flow the search box cannot take focus, and fake_search is shown
        // instead.
        if (!newUserInfo) {
            searchBox.setFocusable(false);
            findViewById(R.id.fake_search).setVisibility(View.VISIBLE);
        } else {
            searchBox.setFocusable(true);
        }

        searchBox.addTextChangedListener(new SchoolSearchWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        schoolList = (ListView) findViewById(R.id.list);
        if (newUserInfo)
            schoolAdapter = new SchoolContactAdapter(this, R.layout.item_choose_school_1,
                    new ArrayList<EduSchoolModel.School>());
        else
            schoolAdapter = new SchoolContactAdapter(this, R.layout.item_choose_school,
                    new ArrayList<EduSchoolModel.School>());
        schoolList.setAdapter(schoolAdapter);

        schoolAdapter.setOnItemClickListener(new SchoolItemClickListener(this));
        schoolList.setOnTouchListener(new SchoolTouchListener(this));

        findViewById(R.id.location_rv).setOnClickListener(this);

        // The picker starts hidden behind the location row.
        findViewById(R.id.location_rv).setVisibility(View.VISIBLE);
        findViewById(R.id.area_ly).setVisibility(View.GONE);

        // SchoolLoadRunnable runs on a new background thread, started after the adapter and list
        // exist.
        new Thread(new SchoolLoadRunnable(this)).start();

        updateMode = getIntent().getBooleanExtra("UPDATE_NOW", false);
    }

    @Override
    public final void onSuccess(Object data) {
        // data must be an EduSchoolModel, or the cast throws. Its school list goes to
        // SchoolLoadTask.
        ArrayList<EduSchoolModel.School> schoolArray = ((EduSchoolModel) data).result.schools;
        new SchoolLoadTask(this, schoolArray).execute();
    }

    @Override
    public final void onFailure(Object data) {
        showLoading(false, null);
        // A String failure is shown as is; anything else shows the retry_later message.
        if (data instanceof String) {
            Utils2.toastOnUiThread(this, (String) data);
        } else {
            Utils2.toastOnUiThread(this, getString(R.string.retry_later));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is also stopped on destroy, with locating cleared.
        stopLocating(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client and listener are created only when there is no client, but the options are
        // applied again on every start.
        if (locating) {
            if (locationClient == null) {
                locationClient = new LocationClient(this);
                locationListener = new LocationListener(this);
                locationClient.registerLocationListener(locationListener);
            }
            // 设置定位参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            String type = "gcj02";

            type = type.toLowerCase();
            // gcj02：国测局加密经纬度坐标
            // bd09ll：百度加密经纬度坐标
            // bd09：百度加密墨卡托坐标
            if (type.equals("gcj02") || type.equals("bd09") || type.equals("bd09ll"))
                option.setCoorType(type);
            // A scan span of 1500 ms produces repeated results, which is why onLocationResult
            // checks locating.
            option.setScanSpan(1500);
            option.setAddrType("all");
            option.setOpenGps(true);

            option.setLocationNotify(true);

            option.setIsNeedLocationDescribe(true);

            option.setIgnoreKillProcess(false);

            option.setIsNeedLocationPoiList(true);

            option.setNeedDeviceDirect(true);

            locationClient.setLocOption(option);
            locationClient.start();

            areaText.setText(getString(R.string.locating));
            // While locating, the location row is disabled and the loading indicator is shown
            // until onLocationResult handles a result.
            findViewById(R.id.location_rv).setEnabled(false);
            showLoading(true, getString(R.string.locating));
        }
    }

    /**
     * A touch on the school list closes the keyboard of the search box.
     */
    final void onListTouch() {
        hideSoftInput();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
