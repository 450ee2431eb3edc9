/*
 * Response whose status is -1 and whose message and result are null until filled in.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class RelationShipsModel {
	public int status = -1;
	public String msg = null;
	public ArrayList<RelationEntity> result = null;
	

	public RelationShipsModel() {
	}

}
