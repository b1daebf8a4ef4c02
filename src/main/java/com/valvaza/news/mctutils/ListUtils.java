/*
 * Keeps a string set of news ids in no-clear preferences. saveDislikedNewsId adds to that set, and
 * filterList reads it to drop matching items from a page. Items are matched only by the news_id of
 * the two channel bean types.
 */
package com.valvaza.news.mctutils;

import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * News the user marked "not interested" while offline: the ids are kept on the device and those
 * items are left out of every news page appended later.
 */
public class ListUtils {

    private static final String KEY_DISLIKED_NEWS = "disliked_news_ids";

    public static void saveDislikedNewsId(Long newsId) {
        // The stored set is copied into a new set before adding, so the set read from preferences
        // isn't changed in place.
        Set<String> ids = new HashSet<>(PreferenceUtils.getNoClearStringSet(AppUtils.getAppContext(), KEY_DISLIKED_NEWS));
        ids.add(String.valueOf(newsId));
        PreferenceUtils.putNoClearStringSet(AppUtils.getAppContext(), KEY_DISLIKED_NEWS, ids);
    }

    /** A new list without the disliked items; the given list is left as it is. */
    public static <T> List<T> filterList(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Set<String> ids = PreferenceUtils.getNoClearStringSet(AppUtils.getAppContext(), KEY_DISLIKED_NEWS);
        for (T item : list) {
            // An empty set keeps every item. For example, with stored ids {"12"}, items with ids
            // 12 and 15 leave only 15.
            if (ids.isEmpty() || !ids.contains(String.valueOf(newsId(item)))) {
                result.add(item);
            }
        }
        return result;
    }

    private static long newsId(Object item) {
        if (item instanceof ChannelListBean) {
            return ((ChannelListBean) item).getNews_id();
        }
        if (item instanceof ChannelListBean3_5) {
            return ((ChannelListBean3_5) item).getNews_id();
        }
        // Any other type maps to 0, so such items are dropped only if "0" was saved.
        return 0;
    }
}
