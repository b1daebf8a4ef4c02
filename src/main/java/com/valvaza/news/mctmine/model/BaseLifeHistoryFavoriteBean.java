/*
 * Shared record for local-life listings (second-hand goods, discounts, jobs, sellers, circle
 * posts, housing and help requests) shown in history and favorite lists; the subclasses supply
 * their own delete id. getItemType turns sourceType into the list adapter's view type and splits
 * help posts by whether the semicolon-separated thumbs string has any entry. getMemberIdInt parses
 * the string member id to an int, and getNickName puts a hint for mediaStatus in front of the
 * nickname. The remaining members are plain field accessors.
 */
package com.valvaza.news.mctmine.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.socks.library.KLog;
import com.valvaza.news.mctutils.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseLifeHistoryFavoriteBean implements MultiItemEntity {

    /**
     * Values of sourceType (there is no 6); getItemType returns these unchanged as view types,
     * except for LIFE_HELP.
     */
    public final static int LIFE_SECOND_HAND = 1;//二手
    public final static int LIFE_DISCOUNT = 2;//优惠
    public final static int LIFE_JOB = 3;//招聘
    public final static int LIFE_SELLER = 4;//商家
    public final static int LIFE_DYNUMIC = 5;//圈子
    public final static int LIFE_HOUSE = 7;//房产
    public final static int LIFE_HELP = 8;//求助

    /**
     * View types used only for help posts, kept apart from the sourceType constants 1 to 8 listed
     * above.
     */
    public final static int LIFE_HELP_PIC = 100;//求助有图
    public final static int LIFE_HELP_NO_PIC = 101;//求助无图
    /**
     * Values compared against dynamicsType: 1 marks a video post and 0 an image-and-text post;
     * unlike the constants above, these two are not final.
     */
    public static int DYNAMIC_TYPE_VIDEO = 1;//圈子视频

    public static int DYNAMIC_TYPE_TEXT_PIC = 0;//圈子图文

    protected String id;
    protected String description;
    protected String title;
    protected String address;
    /**
     * A BigDecimal, so the price keeps its exact decimal digits.
     */
    protected BigDecimal price;
    protected String storeName;
    protected double floorage;
    protected String wage;
    protected String saleMethod;
    protected String position;
    protected int isCertification;//是否认证

    protected int announcerType;
    protected String estateAddress;//房产
    protected String estateArea;//房产
    private String averagePrice;


    /**
     * Semicolon-separated thumbnail list, read only through getThumbs, which splits it.
     */
    protected String thumbs;
    protected String gravatar;
    protected String nickName;
    protected int sourceType;
    protected double ratingStars;
    protected long releaseTime;
    protected int likesCount;
    protected int leaveMessageCount;
    protected String tag;
    protected String releaseArea;

    private String memberName;

    /**
     * Kept as the raw string; getMemberIdInt turns it into an int.
     */
    private String memberId;

    protected String videoPath;//视频路径

    protected int attribute;//角色属性

    private double video_duration;

    protected int dynamicsType;//录制类型

    private int width;

    private int height;

    /**
     * Passed to UserSession to get the prefix that getNickName puts before nickName.
     */
    private int mediaStatus;//媒体账号状态

    public int getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(double video_duration) {
        this.video_duration = video_duration;
    }




    /**
     * A help post (sourceType 8) becomes 100 when thumbs has at least one entry and 101 otherwise.
     * Every other sourceType is returned as it is, so 3 stays 3. The starting value is always
     * replaced by one of the two branches.
     */
    @Override
    public int getItemType() {
        int i = LIFE_HELP_NO_PIC;
        if(sourceType == LIFE_HELP){
            i = LIFE_HELP_NO_PIC;
            // For example, thumbs "a.jpg" gives one entry and so type 100, while null or empty
            // thumbs gives an empty list and type 101.
            if(getThumbs().size() > 0){
                i = LIFE_HELP_PIC;
            }
        }else{
            i = sourceType;
        }
        return i;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Returns -1 when memberId is null or empty and also when it can't be parsed, in which case
     * the parse error is logged. For example, "42" gives 42, while "4a" and "9999999999", which
     * overflows int, both give -1.
     */
    public int getMemberIdInt() {
        int memberId = -1;
        if (!TextUtils.isEmpty(this.memberId)) {
            try {
                memberId = Integer.parseInt(this.memberId);
            } catch (NumberFormatException e) {
                KLog.e(e);
            }
        }
        return memberId;
    }

    /**
     * Returns the parsed int rather than the stored string, so this getter and its setter have
     * different types; -1 stands for a missing or bad value.
     */
    public int getMemberId() {
        return getMemberIdInt();
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public double getFloorage() {
        return floorage;
    }

    public void setFloorage(double floorage) {
        this.floorage = floorage;
    }

    public String getWage() {
        return wage;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public void setSaleMethod(String saleMethod) {
        this.saleMethod = saleMethod;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getGravatar() {
        return gravatar;
    }

    public void setGravatar(String gravatar) {
        this.gravatar = gravatar;
    }

    /**
     * Puts whatever UserSession returns for mediaStatus in front of the name; a null nickName
     * appears as the text "null" through Java string concatenation.
     */
    public String getNickName() {
        return UserSession.getMediaStatusHintFor(mediaStatus) + nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(double ratingStars) {
        this.ratingStars = ratingStars;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getLeaveMessageCount() {
        return leaveMessageCount;
    }

    public void setLeaveMessageCount(int leaveMessageCount) {
        this.leaveMessageCount = leaveMessageCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Splits on every semicolon, so "a;b" gives two entries. Java's split drops trailing empty
     * pieces, so "a;" gives one entry, but ";a" gives an empty first entry. The split result comes
     * from Arrays.asList and has a fixed size, whereas the empty case returns a new ArrayList, so
     * only the empty case allows add.
     */
    public List<String> getThumbs() {
        if (TextUtils.isEmpty(thumbs)){
            return new ArrayList<String>() ;
        } else {
            List<String> strings = Arrays.asList(thumbs.split(";"));
            return strings;
        }

    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public int getAnnouncerType() {
        return announcerType;
    }

    public void setAnnouncerType(int announcerType) {
        this.announcerType = announcerType;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public int getDynamicsType() {
        return dynamicsType;
    }

    public void setDynamicsType(int dynamicsType) {
        this.dynamicsType = dynamicsType;
    }

    /**
     * Base default is an empty string; the favorite and history subclasses return their own record
     * ids instead.
     */
    public String getDeleteId() {
        return "";
    }

    public String getEstateArea() {
        return estateArea;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

}
