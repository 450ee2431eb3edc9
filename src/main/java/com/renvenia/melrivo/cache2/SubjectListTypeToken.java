/*
 * Carries the ArrayList of ExcerciseSubject type so Gson can decode it in getExerciseSubjects.
 */
package com.renvenia.melrivo.cache2;

import com.renvenia.melrivo.model.ExcerciseSubjectModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SubjectListTypeToken extends TypeToken<ArrayList<ExcerciseSubjectModel.ExcerciseSubject>> {

}
