package com.zj.support.widget.list.adapter;

/**
 * What an item view may ask of the adapter showing it: the extras the screen set.
 */
public interface ItemContext<V, T> {
	Object getExtra(String key);
}
