/*
 * Gson TypeToken that captures the generic type ArrayList of AskedQuesModel.AskedQue, letting Gson
 * parse JSON into that list type.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.model.AskedQuesModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AskedQueListTypeToken extends TypeToken<ArrayList<AskedQuesModel.AskedQue>> {
    final AskedQueDetailViewPagerActivity activity;

    AskedQueListTypeToken(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1) {
        activity = askedquedetailviewpageractivity1;
    }
}
