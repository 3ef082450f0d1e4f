/*
 * Shows three linked wheels for picking a province, a city and a region from a JSON list read from
 * the "city" asset, and keeps the pick as a dash-joined string in area. initDatas fills the
 * province array and two maps, one from province name to city names and one from city name to
 * region names. These must be filled before any wheel gets an adapter. Turning a wheel calls
 * onChanged, which refills the wheels below it through updateCities and updateRegions and rebuilds
 * area. Turns of the region wheel go through obtainArea. City names are the map keys, so a city
 * name that appears under two provinces keeps only the regions parsed last.
 */
package com.belrefen.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.pay.wheelview.OnWheelChangedListener;
import com.belrefen.pay.wheelview.WheelView;
import com.belrefen.pay.wheelview.adapter.ArrayWheelAdapter;
import com.belrefen.util.pub.FileIO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择地区的控件
 * 
 */
public final class ChooseAreaView extends LinearLayout implements
		OnWheelChangedListener {

	/**
	 * 省份列表
	 */
	private String[] provinces;
	/**
	 * 每个省份对应的城市列表
	 */
	private Map<String, String[]> mapProCity = new HashMap<String, String[]>();
	/**
	 * 每个城市对应的地区列表
	 */
	private Map<String, String[]> mapCityRegions = new HashMap<String, String[]>();
	/**
	 * Holds "province", "province-city" or "province-city-region". It stays null until onChanged
	 * first sets it, and is null again whenever the province wheel is on "请选择".
	 */
	private String area = null;

	private WheelView wv_province;
	private WheelView wv_city;
	private WheelView wv_region;
	/**
	 * Names under the province and city wheels, refreshed by updateCities and updateRegions.
	 * currentCity is "" when the province has no city list.
	 */
	private String currentProince, currentCity;
	private Context context;

	/**
	 * 获取选择的地区
	 * 
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public ChooseAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context)
				.inflate(R.layout.view_choose_area, this, true);
		// Must run before the province adapter is built, because it fills provinces. A missing
		// asset or a parse error leaves provinces null or partly filled.
		initDatas();
		wv_province = (WheelView) findViewById(R.id.wv_province);
		wv_province.addChangingListener(this);
		wv_province.setViewAdapter(new ArrayWheelAdapter<String>(context,
				provinces));
		wv_province.setVisibleItems(5);

		wv_city = (WheelView) findViewById(R.id.wv_city);
		wv_city.addChangingListener(this);
		wv_city.setVisibleItems(5);

		wv_region = (WheelView) findViewById(R.id.wv_region);
		wv_region.addChangingListener(this);
		wv_region.setVisibleItems(5);

		// Loads the lists for province item 0. updateCities already calls updateRegions, so the
		// next line rebuilds the same region list.
		updateCities();
		updateRegions();
	}

    /**
     * Returns area unchanged when no real province is chosen. It stops at the province when the
     * city is "请选择", and at "province-city" for the city "其他". Otherwise it adds the region at
     * position, so regions {"X","Y"} give "P-C-Y" at position 1.
     */
    private String obtainArea(int position) {
        if (currentProince == null || currentProince.equals("请选择")) {
            return area;
        }
        area = currentProince;
        if (currentCity.equals("请选择")) {
            return area;
        } else {
            area = currentProince + "-" + currentCity;
            String[] regions = mapCityRegions.get(currentCity);
            if (currentCity.equals("其他") || regions.equals(new String[]{""})) {
                return area;
            }

            // Region item 0 is never appended, so position 0 keeps "province-city".
            if (position != 0) {
                area = currentProince + "-" + currentCity + "-" + regions[position];
            }
        }
        return area;
    }

	/**
	 * A province change resets the city and region wheels to item 0, so area becomes just the
	 * province, or none for "请选择". A city change resets the region, so area becomes
	 * "province-city", or the province alone for "请选择".
	 */
	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wv_province) {
			updateCities();
			area = "请选择".equals(currentProince) ? null : currentProince;
		} else if (wheel == wv_city) {
			updateRegions();
			if (!"请选择".equals(currentProince)) {
				area = "请选择".equals(currentCity) ? currentProince : currentProince + "-" + currentCity;
			}
		} else if (wheel == wv_region) {
            // Only a non-null result replaces area, so turning the region wheel before a province
            // is chosen leaves area as it was.
            if (obtainArea(newValue) != null) {
                setArea(obtainArea(newValue));
            }
		}
        setArea(area);
	}

	/**
	 * Parses a UTF-8 JSON array of objects with a "name" and an optional "sub" array of cities,
	 * each with an optional "sub" array of regions. A province without "sub" gets no city entry,
	 * and a city without one maps to an empty array. Any exception is printed and ends the parse,
	 * keeping what was stored so far.
	 */
	private final void initDatas() {
		byte[] data = FileIO.readFromAssets(context, "city");
		try {
			if (data != null) {
				String str = new String(data, 0, data.length, "utf8");
				JSONArray ja = new JSONArray(str);
				provinces = new String[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					provinces[i] = jo.getString("name");
					JSONArray subArr = jo.optJSONArray("sub");
					if (subArr == null) {
						continue;
					}
					String[] citys = new String[subArr.length()];
					for (int j = 0; j < subArr.length(); j++) {
						JSONObject cityObj = subArr.getJSONObject(j);
						citys[j] = cityObj.getString("name");
						JSONArray regionArr = cityObj.optJSONArray("sub");
						String[] regins = new String[0];
						if (regionArr != null) {
							regins = new String[regionArr.length()];
							for (int k = 0; k < regionArr.length(); k++) {
								JSONObject regionObj = regionArr.getJSONObject(k);
								regins[k] = regionObj.getString("name");
							}
						}
						mapCityRegions.put(citys[j], regins);
					}
					mapProCity.put(provinces[i], citys);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateCities() {
		int pCurrent = wv_province.getCurrentItem();
		currentProince = provinces[pCurrent];
		String[] cities = mapProCity.get(currentProince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		wv_city.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		// Resets the city wheel to item 0 so that the index updateRegions reads is valid for the
		// new list.
		wv_city.setCurrentItem(0);
		updateRegions();
	}

	private void updateRegions() {
		int cCurrent = wv_city.getCurrentItem();
		String[] cities = mapProCity.get(currentProince);
		// A province with no cities yields "", which has no region entry, so the region wheel
		// shows one blank item.
		currentCity = cities == null ? "" : cities[cCurrent];
		String[] scity = mapCityRegions.get(currentCity);
		if (scity == null) {
			scity = new String[] { "" };
		}
		wv_region.setViewAdapter(new ArrayWheelAdapter<String>(context, scity));
		wv_region.setCurrentItem(0);
	}

}
