/*
 * Flat response with a status, a message and an imageId string, and no nested result object.
 */
package com.renvenia.melrivo.model;

public class DeletePAModel {
    public int status;
    public String msg;
    public String imageId;
}
