/*
 * Gson-mapped pair of image strings, init and deal; HomeworkFragment's item click shows deal first
 * and init second, each only when non-empty.
 */
package com.youku.words.model;

import com.google.gson.Gson;

public class WorkPics {
	private String init, deal;

	public static WorkPics toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, WorkPics.class);
	}

	public String getDeal() {
		return deal;
	}

	public String getInit() {
		return init;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}

	public void setInit(String init) {
		this.init = init;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
