/*
 * Gson-mapped list item with word, word_name, word_desc, play_url and wid, drawn with the
 * cell_fav_word layout and converted to and from JSON.
 */
package com.youku.words.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.youku.words.R;
import com.zj.support.widget.list.BaseCell;
import com.zj.support.widget.list.item.CellItem;

public class Word extends CellItem {

	/**
	 * play_url is kept as a plain string, and nothing in this class plays or checks it.
	 */
	private String word_desc, word_name, play_url, word;
	private int wid;

	/**
	 * Keys absent from the JSON leave their fields null, and wid 0; malformed JSON makes Gson
	 * throw.
	 */
	public static Word toObj(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, Word.class);
	}

	@Override
	public BaseCell createCell(Context context, ViewGroup parent) {
		return newCellFromXml(context, R.layout.cell_fav_word, parent);
	}

	public String getPlay_url() {
		return play_url;
	}

	public int getWid() {
		return wid;
	}

	public String getWord() {
		return word;
	}

	public String getWord_desc() {
		return word_desc;
	}

	public String getWord_name() {
		return word_name;
	}

	public void setPlay_url(String play_url) {
		this.play_url = play_url;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setWord_desc(String word_desc) {
		this.word_desc = word_desc;
	}

	public void setWord_name(String word_name) {
		this.word_name = word_name;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
