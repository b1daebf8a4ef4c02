/*
 * Holds one news channel's settings (numeric id, display name, sort position, fixed flag,
 * recommend type, channel type and link) as a serializable value that can be built from a stored
 * ChannelRecord or filled through setters. Its three comparison methods check different sets of
 * fields. isEqual leaves out sort_order for channels that ChannelUtils reports as special or home.
 * isRecommendChannelEqual never compares sort_order, and isVideoChannelEqual compares it but
 * ignores is_fixed and link. None of them overrides equals, so hash-based collections still
 * compare these beans by identity.
 */
package com.valvaza.news.mctchannel.bean;

import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctutils.ChannelUtils;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * These defaults apply to the no-argument and two-argument constructors: id -1, empty name and
     * link, zeros elsewhere. The empty strings keep the name and link comparisons from meeting
     * null unless a constructor or setter stores null.
     */
    private int channel_id = -1;
    private String name = "";
    private int sort_order = 0;
    private int is_fixed = 0;
    private int recommend_type = 0;
    private int channel_type = 0;
    private String link = "";

    public ChannelBean() {
    }

    /**
     * Copies each column of the record into the seven-argument constructor; the id goes through
     * Integer.valueOf and is unboxed to int.
     */
    public static ChannelBean getChannelBeanFromChannelRecord(ChannelRecord record) {
        return new ChannelBean(Integer.valueOf(record.getChannleId())
                , record.getName(), record.getSort(), record.getIs_fixed(), record.getRecommend_type(), record.getChannel_type(), record.getLink());
    }

    public ChannelBean(int channel_id, String name, int sort_order, int is_fixed, int recommend_type, int channel_type, String link) {
        this.channel_id = channel_id;
        this.name = name;
        this.sort_order = sort_order;
        this.is_fixed = is_fixed;
        this.recommend_type = recommend_type;
        this.channel_type = channel_type;
        this.link = link;
    }


    /**
     * Sets only id and name; sort_order, is_fixed, recommend_type and channel_type stay 0 and link
     * stays empty.
     */
    public ChannelBean(int channel_id, String name) {
        this.channel_id = channel_id;
        this.name = name;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public int getSort_order() {
        return sort_order;
    }

    public int getIs_fixed() {
        return is_fixed;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getLink() {
        return link;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public void setIs_fixed(int is_fixed) {
        this.is_fixed = is_fixed;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Prints only id, name and sort order, so two beans that differ in link or type can log
     * identically.
     */
    @Override
    public String toString() {
        return "ChannelBean{" +
                "channel_id=" + channel_id +
                ", name='" + name + '\'' +
                ", sort_order=" + sort_order +
                '}';
    }

    /**
     * Requires a non-null argument, and a non-null name and link on this instance. For example, a
     * home channel whose copy differs only in sort_order (3 versus 7) counts as equal, while the
     * same difference on an ordinary channel makes the two unequal.
     */
    public boolean isEqual(ChannelBean channelBean) {
        if (ChannelUtils.isSpecialChannelId(channel_id) || ChannelUtils.isHomeChannelId(channel_id)) {
            return channel_id == channelBean.getChannel_id() && name.equals(channelBean.getName()) && is_fixed ==
                    channelBean
                            .getIs_fixed() && recommend_type == channelBean.getRecommend_type() && channel_type ==
                    channelBean
                            .getChannel_type() && link.equals(channelBean.getLink());
        } else {
            return channel_id == channelBean.getChannel_id() && name.equals(channelBean.getName()) && sort_order ==
                    channelBean
                            .getSort_order() && is_fixed == channelBean.getIs_fixed() && recommend_type == channelBean
                    .getRecommend_type() && channel_type == channelBean.getChannel_type() && link.equals(channelBean
                    .getLink());
        }
    }

    /**
     * Uses the same field set as the special/home branch of isEqual whatever the id, so sort order
     * is never compared.
     */
    public boolean isRecommendChannelEqual(ChannelBean channelBean) {
        return channel_id == channelBean.getChannel_id() && name.equals(channelBean.getName()) && is_fixed ==
                channelBean
                        .getIs_fixed() && recommend_type == channelBean.getRecommend_type() && channel_type ==
                channelBean
                        .getChannel_type() && link.equals(channelBean.getLink());
    }

    /**
     * Compares sort order but not is_fixed or link, so a video channel whose link changed still
     * counts as equal; name must be non-null on this instance.
     */
    public boolean isVideoChannelEqual(ChannelBean channelBean) {
        return channel_id == channelBean.getChannel_id() && name.equals(channelBean.getName()) && recommend_type ==
                channelBean.getRecommend_type() && channel_type == channelBean.getChannel_type() && sort_order ==
                channelBean.getSort_order();
    }
}
