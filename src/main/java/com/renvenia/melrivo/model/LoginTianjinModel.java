package com.renvenia.melrivo.model;

/**
 * The Tianjin login's reply: the user under result, as in LoginModel.
 */
public class LoginTianjinModel extends LoginModel {

}
