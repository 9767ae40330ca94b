/*
 * Serializable record with ytid, uid, username, pswd and cookies, read and written only through
 * plain getters and setters.
 */
package com.youku.words.model;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Kept at 1 so saved instances stay loadable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int ytid, uid;

	private String username, pswd, cookies;

	public String getCookies() {
		return cookies;
	}

	public String getPswd() {
		return pswd;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public int getYtid() {
		return ytid;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}

	public void setPswd(String pswd) {
		this.pswd = pswd;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setYtid(int ytid) {
		this.ytid = ytid;
	}
}
