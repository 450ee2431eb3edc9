/*
 * Gson type token that captures the generic type ArrayList of EduSchoolModel.School, so a JSON
 * array can be parsed into that list type.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.model.EduSchoolModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SchoolListTypeToken extends TypeToken<ArrayList<EduSchoolModel.School>> {
    final SearchActivity activity;

    SchoolListTypeToken(SearchActivity searchactivity) {
        activity = searchactivity;
    }
}
