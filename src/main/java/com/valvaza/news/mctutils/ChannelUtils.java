/*
 * Keeps channel lists in the LitePal ChannelRecord table in step with lists passed in, split by
 * the current language code and an isMy flag into two groups. The sync methods read every record,
 * filter in memory with filterMyChannels or filterOtherChannels, and match old and new channels by
 * channel id. When anything differs they delete that language's rows for the one group and save
 * the merged list in sorted order. The load methods read the same groups back as ChannelBean
 * objects, and the rest are fixed checks on channel ids and codes.
 */
package com.valvaza.news.mctutils;

import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctvideo.entity.VideoChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class ChannelUtils {

	/**
	 * Sort the channels by sort_order, non-fixed channels after the fixed ones
	 * @param channelBeans List
	 */
	public static void sortChannels(List<ChannelBean> channelBeans) {
		Collections.sort(channelBeans, new Comparator<ChannelBean>() {

			@Override
			public int compare(ChannelBean channelBean, ChannelBean t1) {
				int c1OrderId = channelBean.getSort_order();
				// Adding 1000 puts a non-fixed channel behind every fixed one whose sort_order is
				// under 1000: fixed order 5 compares as 5, non-fixed order 2 as 1002.
				// Collections.sort is stable, so equal keys keep their list order.
				if (channelBean.getIs_fixed() == 0) {
					c1OrderId += 1000;
				}
				int c2OrderId = t1.getSort_order();
				if (t1.getIs_fixed() == 0) {
					c2OrderId += 1000;
				}
				return Integer.valueOf(c1OrderId).compareTo(c2OrderId);
			}
		});
	}

	/**
	 * Sort the channels by sort_order, then by channel_id
	 * @param channelBeans List
	 */
	public static void sortChannelsById(List<ChannelBean> channelBeans) {
		Collections.sort(channelBeans, new Comparator<ChannelBean>() {

		    @Override
		    public int compare(ChannelBean channelBean, ChannelBean t1) {
		    	// Ties on sort_order fall back to channel_id, so order 3 with id 9 and order 3
		    	// with id 4 end up with id 4 first.
		    	if (Integer.valueOf(channelBean.getSort_order()).compareTo(t1.getSort_order()) == 0) {
					return Integer.valueOf(channelBean.getChannel_id()).compareTo(t1.getChannel_id());
				}
				return Integer.valueOf(channelBean.getSort_order()).compareTo(t1.getSort_order());
			}
		});
	}

	public static List<ChannelBean> loadMyChannels() {
		// The language filter runs in the database here, matching what filterMyChannels does in
		// memory on the sync path.
		List<ChannelRecord> channelRecords = LitePal.where(
				"lanCode = ? and isMy = 1", "" + LanguageUtils.getLanCode()).find(ChannelRecord.class);
		List<ChannelBean> myChannels = new ArrayList<>();
		for (int i = 0; i < channelRecords.size(); i++) {
			myChannels.add(ChannelBean.getChannelBeanFromChannelRecord(channelRecords.get(i)));
		}
		return myChannels;
	}

	public static List<ChannelBean> loadOtherChannels() {
		List<ChannelRecord> channelRecords = LitePal.where(
				"lanCode = ? and isMy = 0", "" + LanguageUtils.getLanCode()).find(ChannelRecord.class);
		List<ChannelBean> myChannels = new ArrayList<>();
		for (int i = 0; i < channelRecords.size(); i++) {
			myChannels.add(ChannelBean.getChannelBeanFromChannelRecord(channelRecords.get(i)));
		}
		return myChannels;
	}

	public static int getHomeChannelId() {
		return LanguageUtils.isPrimaryLanguage() ? 204 : 205;
	}

	public static boolean isSpecialChannelId(int channelId) {
		// Converts the id to its decimal string so int ids and string codes share the same
		// comparison.
		return isSpecialChannelCode("" + channelId);
	}

	public static boolean isSpecialChannelCode(String channelCode) {
		// Plain string equality, so a null channelCode throws NullPointerException and "084" does
		// not match.
		return (channelCode.equals("84") ||
				channelCode.equals("88"));
	}

	public static String getHomeChannelCode() {
		return LanguageUtils.isPrimaryLanguage() ? "82" : "83";
	}

	public static boolean isHomeChannelId(int channelId) {
		return isHomeChannelCode(String.valueOf(channelId));
	}

	public static boolean isHomeChannelCode(String channelCode) {
		return (channelCode.equals("82") ||
				channelCode.equals("83"));
	}

	/**
	 * Only 1 counts as enabled; 0, 2 or negative values are all false.
	 */
	public static boolean isEnabledFlag(int flag){
		return flag==1;
	}

	public static boolean hasVideoChannelChanged(List<VideoChannel.VideoChannelsBean> list, List<VideoChannel.VideoChannelsBean> list2) {
		// Different sizes are reported as a change at once; with equal sizes each entry of list2
		// must find an entry of list with the same channel_id that isVideoChannelEqual accepts.
		if (list.size() != list2.size()) {
			return true;
		}

		boolean hasChanged = false;

		for (VideoChannel.VideoChannelsBean item2 :list2) {
			boolean found = false;
			for (VideoChannel.VideoChannelsBean item :list) {
				if (item2.getChannel_id()==item.getChannel_id()){
					found = true;
					if (!item2.isVideoChannelEqual(item)) {
						hasChanged = true;
					}
					break;
				}
			}
			if (!found) {
				hasChanged = true;
			}
		}

		return hasChanged;
	}

	/**
	 * 将首页我的频道栏目同步到本地数据库
	 * @param channels 栏目数据
	 * @return 是否有更改
	 */
	public static boolean syncMyChannels(List<ChannelBean> channels) {
		// Works on a copy so matched channels can be removed without touching the caller's list;
		// whatever remains afterwards is new to this group.
		List<ChannelBean> tmpSyncList = new ArrayList<>(channels);
		List<ChannelRecord> mineRecords = LitePal.findAll(ChannelRecord.class);
		List<ChannelBean> oldMyChannels = filterMyChannels(mineRecords);
		List<ChannelBean> hasNoChangedList = new ArrayList<>();
		boolean hasChanged = false;
		//比较已有的我的频道，取到都没变化的
		for (int i=0; i<oldMyChannels.size(); i++) {
			ChannelBean oldChannel = oldMyChannels.get(i);
			// Scans backwards and breaks right after the removal, so the index never points past
			// the shrunk list. The matched new bean, not the old one, goes into hasNoChangedList,
			// so the rewrite stores current data even when isEqual reported a difference.
			for (int j=tmpSyncList.size()-1; j>=0; j--) {
				ChannelBean newChannel = tmpSyncList.get(j);
				if (oldChannel.getChannel_id() == newChannel.getChannel_id()) {
					if (!hasChanged) {
						hasChanged = !oldChannel.isEqual(newChannel);
					}
					hasNoChangedList.add(newChannel);
					tmpSyncList.remove(newChannel);
					break;
				}
			}
		}
		// Skips the database only when no match differed, nothing new arrived and every old
		// channel was matched. Example: old ids [1,2] and new [2,3] leave 1 unmatched and 3 new,
		// so the group is rewritten as [2,3].
		if (!hasChanged && tmpSyncList.isEmpty()&&oldMyChannels.size()==hasNoChangedList.size()) {
			return false;
		}

		hasNoChangedList.addAll(tmpSyncList);
		sortChannels(hasNoChangedList);
		//重新更新
		LitePal.deleteAll(ChannelRecord.class, "lanCode = ? and isMy = 1", "" + LanguageUtils.getLanCode());
		for (int i=0; i<hasNoChangedList.size(); i++) {
			ChannelBean channel = hasNoChangedList.get(i);
			ChannelRecord record = new ChannelRecord(channel.getName(), "" + channel.getChannel_id(), channel.getSort_order(),
					true, LanguageUtils.getLanCode(), channel.getIs_fixed(), channel.getRecommend_type(), channel.getChannel_type(), channel.getLink());
			record.save();
		}
		return true;
	}

	/**
	 * 将所有栏目同步到本地数据库
	 * @param channels 栏目数据
	 * @return 是否有更改
	 */
	public static boolean syncOtherChannels(List<ChannelBean> channels) {
		List<ChannelBean> tmpSyncList = new ArrayList<>(channels);
		List<ChannelRecord> mineRecords = LitePal.findAll(ChannelRecord.class);
		List<ChannelBean> oldOtherChannels = filterOtherChannels(mineRecords);
		List<ChannelBean> hasNoChangedList = new ArrayList<>();
		boolean hasChanged = false;
		//比较已有的更多栏目，取到都没变化的
		for (int i=0; i<oldOtherChannels.size(); i++) {
			ChannelBean oldChannel = oldOtherChannels.get(i);
			for (int j=tmpSyncList.size()-1; j>=0; j--) {
				ChannelBean newChannel = tmpSyncList.get(j);
				if (oldChannel.getChannel_id() == newChannel.getChannel_id()) {
					if (!hasChanged) {
						hasChanged = !oldChannel.isEqual(newChannel);
					}
					hasNoChangedList.add(newChannel);
					tmpSyncList.remove(newChannel);
					break;
				}
			}
		}
		if (!hasChanged && tmpSyncList.isEmpty()&&oldOtherChannels.size()==hasNoChangedList.size()) {
			return false;
		}
		//说明有更新
		hasNoChangedList.addAll(tmpSyncList);
		// Unlike syncMyChannels, this group is ordered by sort_order then channel_id, with no
		// fixed-first rule.
		sortChannelsById(hasNoChangedList);
		//重新更新
		LitePal.deleteAll(ChannelRecord.class, "lanCode = ? and isMy = 0", "" + LanguageUtils.getLanCode());
		for (int i=0; i<hasNoChangedList.size(); i++) {
			ChannelBean channel = hasNoChangedList.get(i);
			ChannelRecord record = new ChannelRecord(channel.getName(), "" + channel.getChannel_id(), channel.getSort_order(),
					false, LanguageUtils.getLanCode(), channel.getIs_fixed(), channel.getRecommend_type(), channel.getChannel_type(), channel.getLink());
			record.save();
		}
		return true;
	}

	public static List<ChannelBean> filterMyChannels(List<ChannelRecord> channelRecords) {
		List<ChannelBean> myChannels = new ArrayList<>();
		for (int i = 0; i < channelRecords.size(); i++) {
			// Records come from LitePal.findAll across all languages, so these language and isMy
			// checks decide which group the sync compares against.
			if (channelRecords.get(i).getLanCode() == LanguageUtils.getLanCode() && channelRecords.get(i).isMy()) {
				myChannels.add(ChannelBean.getChannelBeanFromChannelRecord(channelRecords.get(i)));
			}
		}
		return myChannels;
	}

	public static List<ChannelBean> filterOtherChannels(List<ChannelRecord> channelRecords) {
		List<ChannelBean> otherChannels = new ArrayList<>();
		for (int i = 0; i < channelRecords.size(); i++) {
			if (channelRecords.get(i).getLanCode() == LanguageUtils.getLanCode() && !channelRecords.get(i).isMy()) {
				otherChannels.add(ChannelBean.getChannelBeanFromChannelRecord(channelRecords.get(i)));
			}
		}
		return otherChannels;
	}
}
