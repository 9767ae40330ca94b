/*
 * Gson-mapped record of poster_name, posid, ext, url and image that converts to and from JSON.
 */
package com.youku.words.model;

import com.google.gson.Gson;

public class Adv {

	private String poster_name;

	private int posid;

	private String ext;
	private String url;
	private String image;

	/**
	 * Gson maps by field name, so the fields must match the JSON keys exactly; missing keys leave
	 * a field at null or 0, and malformed JSON makes Gson throw.
	 */
	public static Adv toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, Adv.class);
	}

	public String getExt() {
		return ext;
	}

	public String getImage() {
		return image;
	}

	public int getPosid() {
		return posid;
	}

	public String getPoster_name() {
		return poster_name;
	}

	public String getUrl() {
		return url;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPosid(int posid) {
		this.posid = posid;
	}

	public void setPoster_name(String poster_name) {
		this.poster_name = poster_name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
