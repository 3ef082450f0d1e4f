/*
 * Converts a list of string maps into a JSON array string, with one object per map, and logs the
 * result.
 */
package com.belrefen.util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String listToJson(List<HashMap<String, String>> dataList) {

		// Stays "" if a put throws. An empty list gives "[]", and [{a=1}] gives [{"a":"1"}].
		String dataStr = "";
		try {
			JSONArray dataArr = new JSONArray();
			for (int i = 0; i < dataList.size(); i++) {
				HashMap<String, String> data = dataList.get(i);
				JSONObject dataobject = new JSONObject();
				// Key order inside each object follows the HashMap's iteration order.
				for (String key : data.keySet()) {
					dataobject.put(key, data.get(key));
				}
				dataArr.put(dataobject);
			}

			dataStr = dataArr.toString();
			Logger.log(dataStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataStr;
	}
}
