/*
 * Serializable holder of drive_num, card_code, is_allow, sex and uid, with the int constants
 * PAIL_YES/PAIL_NO and SEX_MAN/SEX_WOMAN.
 */
package com.youku.words.model;

import java.io.Serializable;

public class AppActive implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	public static final int PAIL_YES = 1;

	public static final int PAIL_NO = 0;

	public static final int SEX_MAN = 0;

	public static final int SEX_WOMAN = 1;

	private String drive_num;

	private String card_code;

	/**
	 * Starts at 1, and sex starts at 0, the values of PAIL_YES and SEX_MAN, until a setter changes
	 * them.
	 */
	private int is_allow = 1;

	private int sex = 0;

	private int uid;

	public String getCard_code() {
		return card_code;
	}

	public String getDrive_num() {
		return drive_num;
	}

	public int getIs_allow() {
		return is_allow;
	}

	public int getSex() {
		return sex;
	}

	public int getUid() {
		return uid;
	}

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

	public void setDrive_num(String drive_num) {
		this.drive_num = drive_num;
	}

	public void setIs_allow(int is_allow) {
		this.is_allow = is_allow;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
