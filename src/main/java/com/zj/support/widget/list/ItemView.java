package com.zj.support.widget.list;

import com.zj.support.widget.list.item.CellItem;

/**
 * The root view of an item layout. The adapter calls findViews once after inflating the layout,
 * then setItemContext (with itself) and bind for every row it shows.
 */
public interface ItemView {
	void setItemContext(Object context);

	void findViews();

	void bind(CellItem item, int position);
}
