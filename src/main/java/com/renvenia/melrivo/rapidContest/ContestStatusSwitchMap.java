/*
 * Lets code switch on a ContestStatus through plain ints, numbering BEFORE, IN, WAITRESULT and END
 * as 1 to 4. Each store is wrapped so that a constant missing at run time raises a
 * NoSuchFieldError, which is swallowed. That leaves the slot at 0, which matches no case.
 */
package com.renvenia.melrivo.rapidContest;

import com.renvenia.melrivo.model.ContestStatus;

final class ContestStatusSwitchMap {

    // Maps each ContestStatus ordinal to its switch case index
    static final int[] $SwitchMap$com$education$melrivo$model$ContestStatus = new int[ContestStatus.values().length];

    static {
        try {
            $SwitchMap$com$education$melrivo$model$ContestStatus[ContestStatus.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$education$melrivo$model$ContestStatus[ContestStatus.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$education$melrivo$model$ContestStatus[ContestStatus.WAITRESULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$education$melrivo$model$ContestStatus[ContestStatus.END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
