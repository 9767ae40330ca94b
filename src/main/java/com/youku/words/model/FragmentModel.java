package com.youku.words.model;

import android.support.v4.app.Fragment;

/**
 * A pager page: its tab title and its fragment.
 */
public class FragmentModel {

	public final String title;
	public final Fragment fragment;

	public FragmentModel(String title, Fragment fragment) {
		this.title = title;
		this.fragment = fragment;
	}
}
