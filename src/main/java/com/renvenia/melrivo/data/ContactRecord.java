/*
 * One contact row: an owner id and its JSON text.
 */
package com.renvenia.melrivo.data;

public final class ContactRecord
{

    public long myId = 0;

    public String myData = "{}";

}
