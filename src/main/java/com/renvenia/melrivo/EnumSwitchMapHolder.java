/*
 * Builds a lookup table indexed by AppModule ordinal that gives five of its constants the case
 * numbers 1 to 5, filled once in the static initializer; every other slot stays 0. Each assignment
 * sits in its own try, so a constant missing at runtime throws NoSuchFieldError, is caught, and
 * leaves only that slot at 0.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.util.AppModule;

final class EnumSwitchMapHolder {
    static final int[] $SwitchMap$com$education$melrivo$util$AppModule;

    static {
        // Sized from values().length, so any ordinal of the enum as loaded at runtime stays in
        // bounds.
        $SwitchMap$com$education$melrivo$util$AppModule = new int[AppModule.values().length];

        try {
            $SwitchMap$com$education$melrivo$util$AppModule[AppModule.JIANGSU_MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$education$melrivo$util$AppModule[AppModule.JIANGSU_NEW_MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$education$melrivo$util$AppModule[AppModule.MOBILE_GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$education$melrivo$util$AppModule[AppModule.FUJIAN_MOBILE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$education$melrivo$util$AppModule[AppModule.HEBEI_MOBILE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
