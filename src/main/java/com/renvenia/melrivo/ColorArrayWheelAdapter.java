/*
 * Feeds a wheel widget from a list and shows each item as text in a color read from a resource id.
 * An index outside the list gives empty text, and getItem returns null for it.
 */
package com.renvenia.melrivo;

import android.content.Context;

import com.melrivo.wheel.widget.WheelTextAdapter;

import java.util.ArrayList;

public final class ColorArrayWheelAdapter<T> extends WheelTextAdapter {
	final ChooseSchoolActivity activity;
	private ArrayList<T> items;

	public ColorArrayWheelAdapter(ChooseSchoolActivity activity,
			Context param1Context, ArrayList<T> param1Int, int param2) {
		super(param1Context);
		this.activity = activity;
		this.items = param1Int;
		// param2 is a color resource id, resolved through the activity's resources.
		setTextColor(activity.getResources().getColor(param2));
	}

	@Override
	public final int getItemsCount() {
		return this.items.size();
	}

	@Override
	public final CharSequence getItemText(int index) {
		// CharSequence items are returned unchanged, and any other item is shown through toString.
		if ((index >= 0) && (index < this.items.size())) {
			Object localObject = this.items.get(index);
			if ((localObject instanceof CharSequence)) {
				return (CharSequence) localObject;
			}
			return localObject.toString();
		}
		return "";
	}

	public final T getItem(int index) {
		if ((index >= 0) && (index < this.items.size())) {
			return this.items.get(index);
		}
		return null;
	}
}
