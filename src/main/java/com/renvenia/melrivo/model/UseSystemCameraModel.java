/*
 * Creating an instance starts with an empty list of model names rather than null.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

/**
 * 存放使用系统相机的机型
 * 
 */
public class UseSystemCameraModel {

	public ArrayList<String> models;

	public UseSystemCameraModel() {
		models = new ArrayList<String>();
	}
}
