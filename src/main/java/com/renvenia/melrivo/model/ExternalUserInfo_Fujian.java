/*
 * Adds a UserType enum that maps int codes to roles. getUserType returns the first constant whose
 * code matches, so 3 gives STUDENT, 1 gives TEACHER and an unlisted code such as 5 gives UNKOWN.
 */
package com.renvenia.melrivo.model;

public class ExternalUserInfo_Fujian extends ExternalUserInfo {

    public enum UserType {

        UNKOWN(0), STUDENT(3), TEACHER(1), PARENT(2);
        private int userType = -1;

        UserType(int type) {
            this.userType = type;
        }

        public static UserType getUserType(int type) {
            for (UserType p : UserType.values()) {
                if (p.getType() == type) {
                    return p;
                }
            }
            return UNKOWN;
        }

        public final int getType() {
            return userType;
        }
    }
}
