/*
 * Maps an int contest status to enum constants. getContestStatus scans values() and returns the
 * first constant whose code matches, so 2 gives IN, while an unlisted code such as 7 gives UNKOWN,
 * as does -1.
 */
package com.renvenia.melrivo.model;

public enum ContestStatus {
    UNKOWN(-1), BEFORE(1), IN(2), WAITRESULT(3), END(4);

    /* 1:未开始 2：进行中 3：等待结果 4：结束 */
    private int status = -1;

    ContestStatus(int status) {
        this.status = status;
    }

    public static ContestStatus getContestStatus(int type) {
        for (ContestStatus p : ContestStatus.values()) {
            if (p.getStatus() == type) {
                return p;
            }
        }
        return UNKOWN;
    }

    public final int getStatus() {
        return status;
    }

}
