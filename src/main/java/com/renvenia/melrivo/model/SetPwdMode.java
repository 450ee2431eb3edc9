/*
 * Declares no fields or methods of its own.
 */
package com.renvenia.melrivo.model;

public class SetPwdMode {
}
