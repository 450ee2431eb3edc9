/*
 * Walks the user through a three-level pick for an activity, city then area then school, and
 * returns the choice with RESULT_OK. The level field records which list is on screen. Each tap
 * stores the index, raises the level and asks ActivityApi for the next list. onSuccess fills the
 * matching cache and redraws only when the data type fits the current level. Back and failures
 * lower the level again, and back redraws from the cached lists instead of reloading.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.model.ActivityAreaModel.AreaModel;
import com.renvenia.melrivo.model.ActivityAreaModel.CityModel;
import com.renvenia.melrivo.model.ActivityAreaModel.SchoolModel;
import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 *  快速竞赛填写学校
 */
public class RapidContestSchoolActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ResultCallback {

    private ActivityApi dataLoader;
    private StringListAdapter listAdapter;
    //0 从请求开始设置 1 请求城市 2 请求地区 3 请求学校
    private int level = 0;
    private ListView listView;
    //缓存城市，地区，学校数据
    private ArrayList<CityModel.CityEnty> cities = new ArrayList<CityModel.CityEnty>();
    private ArrayList<AreaModel.AreaEnty> areas = new ArrayList<AreaModel.AreaEnty>();
    private ArrayList<SchoolModel.SchoolEnty> schools = new ArrayList<SchoolModel.SchoolEnty>();
    /**
     * Remembered across levels so the final tap can read the chosen city and area. populateList
     * resets the indices for the levels below the one it shows.
     */
    private int selectedCityIndex = 0;
    private int selectedAreaIndex = 0;
    private int selectedSchoolIndex = 0;
    private int activityId = 0;
    /**
     * Shows the cached names for a level and scrolls to the remembered index, but only when that
     * index is below count-1. For example, city 3 in a list of 10 is selected, while the last row
     * never is. The city and area indices are then reset. Any level other than 1 to 3 returns
     * without changes, and every other path resets the school index.
     */
    private void populateList(int currentLevel) {
        ArrayList<String> names = new ArrayList<String>();
        switch (currentLevel) {
            case 1:
                for (CityModel.CityEnty cty : cities) {
                    names.add(cty.city_name);
                }
                listAdapter.setItems(names);
                if (selectedCityIndex < (listAdapter.getCount() - 1))
                    listView.setSelection(selectedCityIndex);

                selectedCityIndex = 0;
                selectedAreaIndex = 0;
                break;
            case 2:
                for (AreaModel.AreaEnty cty : areas) {
                    names.add(cty.area_name);
                }
                listAdapter.setItems(names);
                if (selectedAreaIndex < (listAdapter.getCount() - 1))
                    listView.setSelection(selectedAreaIndex);

                selectedAreaIndex = 0;
                break;
            case 3:
                for (SchoolModel.SchoolEnty cty : schools) {
                    names.add(cty.school_name);
                }
                listAdapter.setItems(names);
                if (selectedSchoolIndex < (listAdapter.getCount() - 1))
                    listView.setSelection(selectedSchoolIndex);
                break;
            default:
                return;
        }
        selectedSchoolIndex = 0;
    }
    @Override
    public final void onSuccess(Object data) {
        showLoading(false, null);
        //缓存区
        if (data instanceof AreaModel && level == 2) {
            areas.clear();
            areas.addAll(((AreaModel) data).result.areas);
            populateList(level);
        }
        //缓存市
        if (data instanceof CityModel && level == 1) {
            cities.clear();
            cities.addAll(((CityModel) data).result.cities);
            populateList(level);
        }
        //缓存学校
        if (data instanceof SchoolModel && level == 3) {
            schools.clear();
            schools.addAll(((SchoolModel) data).result.schools);
            populateList(level);
        }
    }
    @Override
    public final void onFailure(Object data) {
        showLoading(false, null);
        // A failed request undoes the level raised by the tap. A failure at level 2 returns to
        // level 1 while the city list stays on screen; level 1 is never lowered.
        if (level > 1) {
            level -= 1;
        }
        if (data instanceof String) {
            Utils2.toastOnUiThread(this, (String) data);
        } else {
            Utils2.toastOnUiThread(this, getString(R.string.retry_later));
        }
    }
    @Override
    public final int getNavTitleResId() {
        return R.string.set_school;
    }
    @Override
    public final void onBack() {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // At the city list back leaves the activity. Deeper down, the previous list is redrawn
        // from cache and the level drops; from level 3, for example, the area list returns.
        if (level == 1)   {
            super.onBackPressed();
        } else {
            populateList(level - 1);
            level -= 1;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rapid_contest_school);
        listAdapter = new StringListAdapter(this);
        listView = ((ListView) findViewById(R.id.list));
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        dataLoader = new ActivityApi(this);
        dataLoader.setCallback(this);

        // activity_id defaults to 0 when the intent omits it.
        activityId = getIntent().getIntExtra("activity_id", 0);
        showLoading(true, getString(R.string.loading));
        level = 1;
        dataLoader.loadCities(activityId);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (level) {
            case 0:
                level = 1;
                //请求城市信息
                dataLoader.loadCities(activityId);
                break;
            case 1:
                //缓存城市index
                selectedCityIndex = position;
                level = 2;
                //请求地区信息
                if (position < cities.size())
                    dataLoader.loadAreas(cities.get(position).city_id);
                break;
            case 2:
                //缓存地区index
                selectedAreaIndex = position;
                level = 3;
                //请求学校信息
                if (position < areas.size())
                    dataLoader.loadSchools(areas.get(position).area_id);
                break;
            case 3:
                //返回选中的学校、城市和地区
                if (position < schools.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("SCHOOL_NAME", schools.get(position).school_name);
                    intent.putExtra("SCHOOL_ID", schools.get(position).school_id);
                    intent.putExtra("CITY_NAME", cities.get(selectedCityIndex).city_name);
                    intent.putExtra("CITY_ID", cities.get(selectedCityIndex).city_id);
                    intent.putExtra("AREA_NAME", areas.get(selectedAreaIndex).area_name);
                    intent.putExtra("AREA_ID", areas.get(selectedAreaIndex).area_id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
