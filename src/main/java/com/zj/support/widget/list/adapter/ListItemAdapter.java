package com.zj.support.widget.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zj.support.widget.list.ItemView;
import com.zj.support.widget.list.item.CellItem;
import com.zj.support.widget.list.item.MultiTypeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of CellItems: each row is the cell its item makes, bound through ItemView. The
 * list is held, not copied, so changes show after notifyDataSetChanged. A recycled view is used
 * again only for an item of the same type (MultiTypeItem), since types have their own layouts.
 */
public class ListItemAdapter<V extends ItemView, T extends CellItem> extends BaseAdapter implements ItemContext<V, T> {
	private final Context context;
	private final List<T> items;
	private final Map<String, Object> extras = new HashMap<String, Object>();

	public ListItemAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setExtra(String key, Object value) {
		extras.put(key, value);
	}

	@Override
	public Object getExtra(String key) {
		return extras.get(key);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		Integer type = item instanceof MultiTypeItem ? ((MultiTypeItem) item).getItemType() : 0;
		View view = convertView;
		if (view == null || !type.equals(view.getTag())) {
			view = item.createCell(context, parent).getView();
			view.setTag(type);
			((ItemView) view).findViews();
		}
		ItemView itemView = (ItemView) view;
		itemView.setItemContext(this);
		itemView.bind(item, position);
		return view;
	}
}
