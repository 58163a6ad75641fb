package com.my.employ.view.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.my.employ.R;

/** Two wheels, city and district, from the lists in res/values/city.xml. */
public class CityPicker extends LinearLayout {
	private static final int[] DISTRICTS = { R.array.district_beijing,
			R.array.district_shanghai, R.array.district_guangzhou };
	private NumberPicker cityPicker, districtPicker;
	private String[] cities, districts;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		cities = getResources().getStringArray(R.array.city_list);
		cityPicker = addPicker(cities);
		districtPicker = addPicker(null);
		setDistricts(0);
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDistricts(newVal);
			}
		});
	}

	private NumberPicker addPicker(String[] values) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		if (values != null) {
			picker.setMaxValue(values.length - 1);
			picker.setDisplayedValues(values);
		}
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private void setDistricts(int city) {
		districts = getResources().getStringArray(DISTRICTS[city]);
		districtPicker.setDisplayedValues(null);
		districtPicker.setValue(0);
		districtPicker.setMaxValue(districts.length - 1);
		districtPicker.setDisplayedValues(districts);
	}

	public String getCity_string() {
		return cities[cityPicker.getValue()] + " " + districts[districtPicker.getValue()];
	}
}
