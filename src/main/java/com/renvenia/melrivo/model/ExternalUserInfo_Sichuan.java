/*
 * Declares nothing; it is parsed and checked exactly like ExternalUserInfo.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Sichuan extends ExternalUserInfo {
}
