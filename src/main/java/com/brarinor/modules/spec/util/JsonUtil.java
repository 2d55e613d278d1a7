/*
 * Pulls the header code, the body, and the name and mobile out of a response string with org.json.
 * Each method returns null instead of throwing when the text is not JSON or a key is missing, so
 * callers test for null.
 */
package com.brarinor.modules.spec.util;

import com.brarinor.utils.Constants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口返回的JSON：{"header":{"code":"0"},"body":{...}}
 * */
public class JsonUtil {

	/** 返回header中的code，无法解析时返回null */
	public static String getHeaderCode(String response) {
		try {
			return new JSONObject(response).getJSONObject(Constants.RESULT_JSON_HEADER).getString(Constants.RESULT_JSON_HEADER_CODE);
		} catch (JSONException e) {
			return null;
		}
	}

	/** 返回body对象，无法解析时返回null */
	public static JSONObject getBodyJsonObject(String response) {
		try {
			return new JSONObject(response).getJSONObject(Constants.RESULT_JSON_BODY);
		} catch (JSONException e) {
			return null;
		}
	}

	/** 代理商的名称与手机号码，body中缺少时返回null */
	public static HashMap<String, String> getVonderInfoMap(JSONObject body) {
		// A null body, as getBodyJsonObject returns on bad input, is passed straight through, so
		// the two calls can be chained.
		if (body == null) {
			return null;
		}
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			// The name key is a literal while the mobile key comes from a constant. If either key
			// is missing, the whole result is null rather than a half-filled map.
			map.put(Constants.VONDER_INFO_NAME, body.getString("name"));
			map.put(Constants.VONDER_INFO_MOBILE_NO, body.getString(Constants.SMS_MOBILE_NUMBER));
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
}
