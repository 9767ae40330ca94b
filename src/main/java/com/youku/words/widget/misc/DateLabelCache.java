/*
 * Formats timestamps as day labels and keeps a map from label to list position. Callers can ask
 * whether a date already has a position, or whether a position is recorded for any date.
 */
package com.youku.words.widget.misc;

import android.annotation.SuppressLint;

import com.zj.support.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateLabelCache {
    @SuppressLint("UseSparseArrays")
    private Map<String, Integer> cache = new HashMap<String, Integer>();

    /**
     * The value is multiplied by 1000 before formatting, so it is taken as seconds; today and
     * yesterday get fixed words instead of month and day.
     */
    public String formatDate(long date) {
        if (DateUtils.isToday(date)) {
            return "今天";
        }

        if (DateUtils.isYesterday(date)) {
            return "昨天";
        }

        return DateUtils.formatDate(new Date(date * 1000), "MM月dd日");
    }

    /**
     * Keyed by date, so a later position for the same date replaces the earlier one. Only put is
     * synchronized.
     */
    public void put(int position, String date) {
        synchronized (cache) {
            cache.put(date, position);
        }
    }

    /**
     * Scans all entries, so the cost grows with the number of dates.
     */
    public boolean containsValue(int position) {
        return cache.containsValue(position);
    }

    public boolean containsKey(String date) {
        return cache.containsKey(date);
    }
}
