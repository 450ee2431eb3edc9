/*
 * Groups three lookup responses, for areas, cities and schools, as inner classes of an otherwise
 * empty BaseResponse subclass. Each has its own status and message plus a result that holds a list
 * of id and name pairs.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 活动地区
 */
public class ActivityAreaModel extends BaseResponse {

    // 地区请求结果
    public class AreaModel extends BaseResponse {

        /**
         * AreaModel is a non-static inner class, as are CityModel and SchoolModel, so each
         * instance exists only attached to an enclosing ActivityAreaModel object.
         */
        public AreaResult result;

        // 地区请求结果数据结构
        public class AreaResult {
            public ArrayList<AreaEnty> areas;
        }

        // 地区数据结构
        public class AreaEnty {
            public String area_name;
            public int area_id;
        }
    }

    // 城市请求结果
    public class CityModel extends BaseResponse {
        public CityResult result;

        // 城市请求结果数据结构
        public class CityResult {
            public ArrayList<CityEnty> cities;
        }

        // 城市数据结构
        public class CityEnty {
            public String city_name;
            public int city_id;
        }
    }

    // 学校请求结果
    public class SchoolModel extends BaseResponse {
        public SchoolResult result;

        // 学校请求结果数据结构
        public class SchoolResult {
            public ArrayList<SchoolEnty> schools;
        }

        // 学校数据结构
        public class SchoolEnty {
            public int school_id;
            public String school_name;
        }
    }

}
