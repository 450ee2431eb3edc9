/*
 * Reuses RecommandUsrModel's users-and-groups shape unchanged under its own type.
 */
package com.renvenia.melrivo.model;

public class SearchModel extends RecommandUsrModel {

}
