// Stand-in for the Baidu location SDK's result (com.baidu.location.BDLocation), which is not served.
// Codes the app reads: 61 GPS fix, 161 network fix, 66 offline fix; 62 no usable location basis,
// 63 network error, 167 server-side failure.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private String province;
    private String city;
    private String district;

    /**
     * Nothing in this stub sets province, city or district, so their getters always return null.
     * locType is 0 until setLocType is called.
     */
    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
