package com.renvenia.melrivo.model;

/**
 * Plain GPS fix. GpsTime is kept as text, not parsed.
 */
public class GpsData {

    public double longitude;// 经度
    public double latitude;// 纬度
    public float speed;// 速度
    public float direct;// 方向
    public double high;// 高度
    public String GpsTime;// GPS时间
}
