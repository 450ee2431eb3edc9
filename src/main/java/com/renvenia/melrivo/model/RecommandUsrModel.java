/*
 * Response wrapper holding lists of recommended users and groups.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class RecommandUsrModel extends BaseResponse {
	public RecommandUsr result;
	public class RecommandUsr {
		public ArrayList<RelationEntity> users;
		public ArrayList<Group> groups;
		
		/**
		 * Both lists start empty, so they are non-null until replaced.
		 */
		public RecommandUsr() {
			groups = new ArrayList<Group>();
			users = new ArrayList<RelationEntity>();
		}
	}
}
