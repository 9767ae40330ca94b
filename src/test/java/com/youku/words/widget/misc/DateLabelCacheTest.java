/*
 * Checks DateLabelCache: formatDate takes Unix seconds and gives 今天 for today, 昨天 for one day
 * earlier, and a MM月dd日 date for other days. When the cache is set as the "DynamicHelper" extra of
 * a ListItemAdapter, only the first row of each day shows its date_tip. Later rows from the same
 * day keep the space but hide the label.
 */
package com.youku.words.widget.misc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.youku.words.R;
import com.youku.words.model.Dynamic;
import com.zj.support.widget.list.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateLabelCacheTest {

	@Test
	public void todayYesterdayAndOtherDaysHaveTheirLabels() {
		// Times are Unix seconds, so the millisecond clock is divided by 1000 here and for the
		// fixed date.
		long now = System.currentTimeMillis() / 1000;
		Calendar day = Calendar.getInstance();
		day.set(2015, Calendar.MARCH, 8, 12, 0);
		DateLabelCache cache = new DateLabelCache();
		assertEquals("今天", cache.formatDate(now));
		assertEquals("昨天", cache.formatDate(now - 24 * 3600));
		assertEquals("03月08日", cache.formatDate(day.getTimeInMillis() / 1000));
	}

	@Test
	public void onlyTheFirstRowOfEachDayShowsItsLabel() {
		Context context = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis() / 1000;
		List<Dynamic> rows = new ArrayList<Dynamic>();
		// Two rows one second apart share a day; the third is a day earlier.
		for (long time : new long[] { now, now - 1, now - 24 * 3600 }) {
			Dynamic dynamic = new Dynamic();
			dynamic.setBehav_type(Dynamic.TYPE_SHARE_WORDS);
			dynamic.setItemType(Dynamic.ITEM_TYPE_WORDS);
			dynamic.setCreate_time(time);
			rows.add(dynamic);
		}
		ListItemAdapter<?, Dynamic> adapter = new ListItemAdapter<>(context, rows);
		adapter.setExtra("DynamicHelper", new DateLabelCache());
		// Row 1 is INVISIBLE rather than GONE, so it keeps its space while its label is hidden.
		int[] shown = { View.VISIBLE, View.INVISIBLE, View.VISIBLE };
		for (int i = 0; i < rows.size(); i++) {
			View tip = adapter.getView(i, null, new ListView(context)).findViewById(R.id.date_tip);
			assertEquals("row " + i, shown[i], tip.getVisibility());
		}
	}
}
