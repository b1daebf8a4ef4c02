/*
 * Holds one page of comment entries plus paging numbers, and converts single entries into
 * Comment.ReviewListBean objects for the comment list. ListBean carries the raw fields of one
 * comment, with many flags and ids kept as strings. The static converter reads one ListBean and
 * parses the string flags and ids into the bean's types. It builds the display text for deeper
 * replies, copies the parent and thread links across, and leaves the reply list empty. The paging
 * fields are only stored here; nothing in this class reads them.
 */
package com.valvaza.news.mctcomment.entity;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.List;

public class NewsFeedComment {


    /**
     * Entries of this page; the converter works on one entry at a time and never reads this list,
     * so callers loop over it themselves.
     */
    private List<ListBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    /**
     * Kept as a String, unlike the int paging fields, so callers must parse it before doing any
     * arithmetic with it.
     */
    private String total;

    /**
     * Builds a fresh ReviewListBean from one entry, which must not be null. memberId and id must
     * parse as decimal numbers. Their parses sit outside the try block, so a null or non-numeric
     * value throws out of this method, while bad isSupport or isSelf values are only logged.
     */
    public static Comment.ReviewListBean newsFeedCommentToNewsComment(ListBean bean){
       Comment.ReviewListBean reviewListBean = new Comment.ReviewListBean();
        reviewListBean.setHead_img(bean.headImg);
        reviewListBean.setIs_certification(bean.isCertification);
        // Converted entries are always marked not hot. SortComment.sortReviewList therefore places
        // them under the all heading unless a caller sets the flag afterwards.
        reviewListBean.setIs_hot(false);
        try {
            // Only a parsed value of exactly 1 counts as true, so "0" or "2" give false. A null or
            // empty string skips the setter and leaves the bean's default. If isSupport fails to
            // parse, the isSelf step is skipped too, because both share this try.
            if (!TextUtils.isEmpty(bean.isSupport)){
                reviewListBean.setIs_praise(Integer.valueOf(bean.isSupport)==1?true:false);
            }
            if (!TextUtils.isEmpty(bean.isSelf)){
                reviewListBean.setIs_self(Integer.valueOf(bean.isSelf)==1?true:false);
            }
        } catch (Exception e) {
            // A parse failure is logged and the conversion goes on with the remaining fields.
            KLog.e(e);
        }
        reviewListBean.setMedia_status(bean.mediaStatus);
        // This parse has no guard, so a null or non-numeric memberId ends the conversion with a
        // NumberFormatException.
        reviewListBean.setMember_id(Integer.valueOf(bean.memberId));
        reviewListBean.setMember_name(bean.getMemberName());
        reviewListBean.setNick_name(bean.getNickName());

        // Levels above 2 quote the parent after their own text. For example, content "agree",
        // parent nick "Ann" and parent content "nice" give "agree//@Ann:nice". Levels 2 and below
        // show only their own text. A null parent field is appended as the word null by string
        // concatenation.
        if (bean.commentLevel>2)
            reviewListBean.setReview_content(bean.getCommentContent() + "//@" + bean.getParentNickName() + ":" + bean.getParentCommentContent());
        else
            reviewListBean.setReview_content(bean.getCommentContent());

        // The child count becomes review_count; commentCount is not read by this conversion.
        reviewListBean.setReview_count(bean.getChildCount());
        // id must be a numeric string, because Long.valueOf throws on null or any other text.
        reviewListBean.setReview_id(Long.valueOf(bean.getId()));
        reviewListBean.setSupport_count(bean.supportCount);
        // releaseTime is copied as the same long value with no unit change.
        reviewListBean.setReview_timestamp(bean.getReleaseTime());

        // The raw parent, thread and level fields are copied unchanged. The merged review_content
        // above therefore keeps the separate pieces it was built from available on the bean.
        reviewListBean.setParentId(bean.getParentId());
        reviewListBean.setSourceType(bean.getSourceType());
        reviewListBean.setObjectId(bean.getObjectId());
        reviewListBean.setCommentLevel(bean.getCommentLevel());
        reviewListBean.setCommentContent(bean.getCommentContent());
        reviewListBean.setBaseId(bean.getBaseId());
        reviewListBean.setParentMemberId(bean.getParentMemberId());
        reviewListBean.setParentNickName(bean.getParentNickName());
        reviewListBean.setParentCommentContent(bean.getParentCommentContent());

        // Second-level replies are not filled in by this conversion. The reply list is null rather
        // than empty, so readers must check for null.
        reviewListBean.setReply_list(null);//二级评论
        return reviewListBean;
    }



    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One comment entry. Flags such as isSupport, isSelf, isAuthor and isMaster are strings, while
     * isCertification is an int. Fields such as gravatar, weights, actionId, supportUserIds and
     * supportIds are carried on the entry but never read by the converter.
     */
    public static class ListBean {

        private String id;
        private String objectId;
        private int sourceType;
        private String memberId;
        /**
         * Nesting depth; any value above 2 makes the converter append the parent's nick name and
         * text to the review content.
         */
        private int commentLevel;
        private String commentContent;
        private int childCount;
        private int commentCount;
        private String updateBy;
        private String parentId;
        private String baseId;
        private String parentMemberId;
        private String parentNickName;
        private String parentCommentContent;
        private String isDelete;
        private String updateTime;
        private String createTime;
        private String createBy;
        private String state;
        private String remark;
        private String isAuthor;
        /**
         * Copied straight into the bean's support count, with no link to the isSupport flag.
         */
        private int supportCount;
        private int reportCount;
        private int opposeCount;
        private long releaseTime;
        private String weights;
        private String isDanger;
        private String isMaster;
        private String lifeForward;
        private int isCertification;
        private String headImg;
        private String gravatar;
        private int mediaStatus;
        private String memberName;
        private String nickName;
        private String actionId;
        /**
         * Kept as a string; the converter maps a parsed 1 to true and any other number to false.
         */
        private String isSupport;
        private String isSelf;
        private int announcerType;
        private List<Long> supportUserIds;
        private List<String> supportIds;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getCommentLevel() {
            return commentLevel;
        }

        public void setCommentLevel(int commentLevel) {
            this.commentLevel = commentLevel;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getBaseId() {
            return baseId;
        }

        public void setBaseId(String baseId) {
            this.baseId = baseId;
        }

        public String getParentMemberId() {
            return parentMemberId;
        }

        public void setParentMemberId(String parentMemberId) {
            this.parentMemberId = parentMemberId;
        }

        public String getParentNickName() {
            return parentNickName;
        }

        public void setParentNickName(String parentNickName) {
            this.parentNickName = parentNickName;
        }

        public String getParentCommentContent() {
            return parentCommentContent;
        }

        public void setParentCommentContent(String parentCommentContent) {
            this.parentCommentContent = parentCommentContent;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIsAuthor() {
            return isAuthor;
        }

        public void setIsAuthor(String isAuthor) {
            this.isAuthor = isAuthor;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }

        public int getOpposeCount() {
            return opposeCount;
        }

        public void setOpposeCount(int opposeCount) {
            this.opposeCount = opposeCount;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getWeights() {
            return weights;
        }

        public void setWeights(String weights) {
            this.weights = weights;
        }

        public String getIsMaster() {
            return isMaster;
        }

        public void setIsMaster(String isMaster) {
            this.isMaster = isMaster;
        }

        public String getLifeForward() {
            return lifeForward;
        }

        public void setLifeForward(String lifeForward) {
            this.lifeForward = lifeForward;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getGravatar() {
            return gravatar;
        }

        public void setGravatar(String gravatar) {
            this.gravatar = gravatar;
        }

        public int getMediaStatus() {
            return mediaStatus;
        }

        public void setMediaStatus(int mediaStatus) {
            this.mediaStatus = mediaStatus;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(String isSupport) {
            this.isSupport = isSupport;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public List<Long> getSupportUserIds() {
            return supportUserIds;
        }

        public void setSupportUserIds(List<Long> supportUserIds) {
            this.supportUserIds = supportUserIds;
        }

        public List<String> getSupportIds() {
            return supportIds;
        }

        public void setSupportIds(List<String> supportIds) {
            this.supportIds = supportIds;
        }

        public void setAnnouncerType(int announcerType) {
            this.announcerType = announcerType;
        }

        public int getAnnouncerType() {
            return announcerType;
        }
    }
}
