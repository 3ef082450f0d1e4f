/*
 * Builds a three-wheel province, city and district picker from a bundled JSON asset and keeps a
 * dash-joined text of the current choice. The constructor parses the asset into province names and
 * two maps, then fills the wheels in cascade: updateCities refills the city wheel for the chosen
 * province and then calls updateDistricts, which refills the district wheel for that province and
 * city. Every wheel reports to onChanged, which reruns the cascade below the wheel that moved and
 * rebuilds area, read back through getArea.
 */
package com.belrefen.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.easyride.kuaiji.R;

import com.belrefen.pay.wheelview.WheelChangedListener;
import com.belrefen.pay.wheelview.WheelView;
import com.belrefen.pay.wheelview.adapter.ArrayWheelAdapter;
import com.belrefen.util.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市区三级联动
 */
public final class AreaPickerView extends LinearLayout implements WheelChangedListener {

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private String[] provinceNames;
	private String city;
	private String province;
	/**
	 * Maps a province name to its array of city names; only provinces whose JSON entry has a sub
	 * array get a key.
	 */
	private Map cityMap = new HashMap();
	private Map districtMap = new HashMap();
	/**
	 * Latest chosen text, in the form P, P-C or P-C-D; it is null until a change sets it.
	 */
	private String area = null;
	private Context context;

	public AreaPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View viewContent = LayoutInflater.from(context).inflate(R.layout.pay_areapicker, this, true);
		// Must run before the province adapter is built, since it is what fills provinceNames.
		this.loadCityData();
		provinceWheel = (WheelView) viewContent.findViewById(R.id.id_province);
		provinceWheel.addChangingListener(this);
		ArrayWheelAdapter provinceAdapter = new ArrayWheelAdapter(
				context, provinceNames);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setVisibleItems(5);
		cityWheel = (WheelView) viewContent.findViewById(R.id.id_city);
		cityWheel.addChangingListener(this);
		cityWheel.setVisibleItems(5);
		districtWheel = (WheelView) viewContent
				.findViewById(R.id.id_district);
		districtWheel.addChangingListener(this);
		districtWheel.setVisibleItems(5);
		// Fills the city and district wheels for the province wheel's current item before any
		// wheel has moved.
		this.updateCities();
        this.updateDistricts();
	}

	/**
	 * 效果：北京-朝阳区
	 */
	private String formatArea(int newValue) {
		if (province == null || province.equals("请选择")) {
			return area;
		}
		area = province;
		if (city.equals("请选择")) {
			return area;
		}
		area = province + "-" + city;
		String[] districtStrings = ((String[]) districtMap.get(province + "-" + city));
		if (city.equals("其他")
				|| districtStrings.equals(new String[] { "" })) {
			return area;
		}
		// District index 0 yields only province and city; with province P, city C and newValue 2
		// the result is P-C plus the third district name.
		if (newValue == 0) {
			return area;
		}
		area = province + "-" + city + "-" + districtStrings[newValue];
		return area;
	}

	/**
	 * Reads the "city" data and parses it into the province names and the
	 * city and district maps.
	 */
	private void loadCityData() {
		byte[] data = FileUtil.readAsset(context, "city");
		String text;
		try {
			if (data != null) {
				text = new String(data, 0, data.length, "utf8");
				JSONArray pvs = new JSONArray(text);
				provinceNames = new String[pvs.length()];
				for (int i = 0; i < pvs.length(); i++) {
					JSONObject pv = pvs.getJSONObject(i);
					provinceNames[i] = pv.getString("name");
					JSONArray citys = pv.optJSONArray("sub");
					if (citys != null) {
						String[] citysName = new String[citys.length()];
						for (int j = 0; j < citys.length(); j++) {
							JSONObject city = citys.getJSONObject(j);
							citysName[j] = city.getString("name");
							JSONArray districts = city.optJSONArray("sub");
							// A city without sub gets an empty array, not the one-blank fallback
							// that updateDistricts uses for a missing key.
							String[] districtsName = new String[] {};
							if (districts != null) {
								districtsName = new String[districts.length()];
								for (int k = 0; k < districts.length(); k++) {
									JSONObject district = districts
											.getJSONObject(k);
									districtsName[k] = district
											.getString("name");
								}
							}
							// Districts are keyed by province and city name together, so a city name
							// repeated in a later province keeps its own district list.
							districtMap.put(provinceNames[i] + "-" + citysName[j], districtsName);
						}
						cityMap.put(provinceNames[i], citysName);
					}
				}
			}
		} catch (Exception e) {
			// On a read or parse failure, whatever was parsed so far is kept and the error is only
			// logged.
			e.printStackTrace();
		}
	}

	/**
	 * 更新每个省份对应的城市
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		province = provinceNames[pCurrent];
		String[] cities = (String[]) cityMap.get(province);
		if (cities == null) {
			// A province with no cityMap entry still gets a wheel holding one blank item.
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(context,
				cities));
		// Resetting to the first city before updateDistricts makes it read index 0 of the new
		// list.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * 更新每个城市所对应的地区
	 */
	private void updateDistricts() {
		int pCurrent = cityWheel.getCurrentItem();
		String[] cities = (String[]) cityMap.get(province);
		// city is left blank when the province has no city array.
		city = cities == null ? "" : cities[pCurrent];
		String[] areas = (String[]) districtMap.get(province + "-" + city);

		if (areas == null) {
			areas = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter(context,
				areas));
		districtWheel.setCurrentItem(0);
	}

	/**
	 * 输出结果：三级联动结果
	 */
	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
			// Picking the 请选择 province clears area; any other province replaces an earlier city or
			// district with the province alone.
			area = "请选择".equals(province) ? null : province;
		} else if (wheel == cityWheel) {
			updateDistricts();
			if (!"请选择".equals(province)) {
				// Area becomes the province alone for the 请选择 city, or province and city
				// otherwise; no district is added because updateDistricts just reset that wheel to
				// 0.
				area = "请选择".equals(city) ? province : province + "-" + city;
			}
		} else if (wheel == districtWheel) {
			// formatArea stores its result in area itself, so a null result leaves area unchanged
			// and the final setArea below writes the same value back.
			if (formatArea(newValue) != null) {
				this.setArea(formatArea(newValue));
			}
		}
		setArea(area);
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
