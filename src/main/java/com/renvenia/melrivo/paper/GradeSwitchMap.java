package com.renvenia.melrivo.paper;

import com.renvenia.melrivo.data.GradeLevel;

/**
 * Maps each grade level's ordinal to its switch case index.
 *
 * @see GradeLevel
 */
final class GradeSwitchMap 
{
	/**
	 * Sized by the number of grade levels, so any grade not assigned below keeps index 0, which no
	 * switch case uses.
	 */
	static final int[] indexByGrade = new int[GradeLevel.values().length];
	static
	{
			indexByGrade[GradeLevel.XIAOXUE_ONE.ordinal()] = 1;
			indexByGrade[GradeLevel.XIAOXUE_TWO.ordinal()] = 2;
			indexByGrade[GradeLevel.XIAOXUE_THREE.ordinal()] = 3;
			indexByGrade[GradeLevel.XIAOXUE_FOUR.ordinal()] = 4;
	}
}
