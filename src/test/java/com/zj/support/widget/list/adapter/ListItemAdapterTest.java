/*
 * Checks that ListItemAdapter inflates a different cell for each Dynamic item type and reuses a
 * convertView only for the same type. It also checks that the adapter's extras reach the cells.
 */
package com.zj.support.widget.list.adapter;

import static com.youku.words.AppTestSupport.app;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;

import com.youku.words.R;
import com.youku.words.model.Dynamic;
import com.youku.words.widget.misc.DateLabelCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListItemAdapterTest {

	private static Dynamic dynamic(int behavType, int itemType) {
		// Builds a minimal Dynamic from JSON, with the type number also used as its id. The item
		// type set afterwards is what selects the cell.
		Dynamic dynamic = Dynamic.toObj("{\"behavid\":" + behavType + ",\"behav_type\":" + behavType
				+ ",\"behav_desc\":\"12\",\"create_time\":1700000000}");
		dynamic.setItemType(itemType);
		return dynamic;
	}

	@Test
	public void eachDynamicTypeGetsItsOwnCellWithTheAdaptersExtras() {
		List<Dynamic> items = new ArrayList<Dynamic>();
		items.add(dynamic(Dynamic.TYPE_WORKS, Dynamic.ITEM_TYPE_WORKS));
		items.add(dynamic(Dynamic.TYPE_SHARE_WORDS, Dynamic.ITEM_TYPE_WORDS));
		items.add(dynamic(Dynamic.TYPE_WISH, Dynamic.ITEM_TYPE_WISH));
		items.add(dynamic(Dynamic.TYPE_WISH, Dynamic.ITEM_TYPE_WISH));
		final View[] clicked = new View[1];
		ListItemAdapter<?, Dynamic> adapter = new ListItemAdapter<>(app(), items);
		adapter.setExtra("DynamicHelper", new DateLabelCache());
		adapter.setExtra("onClickListener", (View.OnClickListener) v -> clicked[0] = v);
		ListView parent = new ListView(app());

		View works = adapter.getView(0, null, parent);
		assertNotNull(works.findViewById(R.id.highlight_background));
		// A works cell offered as convertView for a words item is not reused, so a new view comes
		// back.
		View words = adapter.getView(1, works, parent);
		assertNotSame(works, words);
		assertNotNull(words.findViewById(R.id.video_layout));
		View wish = adapter.getView(2, words, parent);
		assertNotNull(wish.findViewById(R.id.reply));
		// Two wish items in a row: the wish cell given back as convertView is reused as it is.
		assertSame(wish, adapter.getView(3, wish, parent));

		wish.findViewById(R.id.reply).performClick();
		// The click reaches the onClickListener extra. The clicked view's tag is the item last
		// bound to it, items.get(3).
		assertSame(items.get(3), clicked[0].getTag());
	}
}
