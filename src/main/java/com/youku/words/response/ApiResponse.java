/*
 * Parses a JSON response string into a numeric code, an optional message, and either a raw "data"
 * string or an integer "id", then turns that data into objects with Gson. All parsing happens once
 * in the constructor, and the getters and parse methods only read the stored fields. If the input
 * is malformed or has no "code", the code stays at -1, so isSuccess returns false.
 */
package com.youku.words.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
	private JSONObject json = null;
	private String message;
	private String data;

	private int code = -1;
	private int id = -1;
	
	private Gson gson = new Gson();


	public ApiResponse(String result) {
		try {
			this.json = new JSONObject(result);
			this.code = this.json.getInt("code");
			if (json.has("msg")) {
				message = this.json.getString("msg");
			}
			// "id" is read only when "data" is absent, so a response carrying both keys leaves id
			// at -1.
			if (json.has("data")) {
				this.data = this.json.getString("data");
			}else if (json.has("id")) {
				this.id = this.json.getInt("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks in the top-level object first, then in the data string parsed as an object. The value
	 * comes back in string form, for example 5 as "5". Returns null when neither object has the
	 * key or parsing fails.
	 */
	public String getValue(String key) {
		try {
			if (json.has(key)) {
				return "" + json.get(key);
			} else {
				JSONObject jsonObject = new JSONObject(getData());
				if (jsonObject.has(key)) {
					return "" + jsonObject.get(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public <E> List<E> getList(Class<E> typeClazz) {
		return parseList(data, typeClazz);
	}

	/**
	 * Returns null rather than an empty list when data is empty or any JSON error occurs. Every
	 * array element must be an object.
	 */
	public <E> List<E> parseList(String data, Class<E> typeClazz) {
		List<E> list = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONArray jsonArr = new JSONArray(data);
				List<E> items = new ArrayList<E>();
				for (int i = 0, len = jsonArr.length(); i < len; i++) {
					JSONObject jsonObject = jsonArr.getJSONObject(i);
					E obj = gson.fromJson(jsonObject.toString(), typeClazz);
					items.add(obj);
				}
				list = items;
			} catch (JSONException e) {
			}
		}
		return list;
	}

	public boolean isSuccess() {
		// Only code 1 counts as success; -1 from a failed parse does not.
		return 1 == code;
	}

	public <E> E getObject(Class<E> typeClazz) {
		return parseObject(data, typeClazz);
	}

	public <E> E parseObject(String data, Class<E> typeClazz) {
		E obj = null;
		if (!TextUtils.isEmpty(data)) {
			obj = gson.fromJson(data, typeClazz);
		}
		return obj;
	}

	public String getData() {
		return data;
	}
	
	public String getMessage() {
		return message;
	}
}
