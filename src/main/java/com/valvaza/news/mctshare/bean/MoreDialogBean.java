/*
 * Extends the share request with the fields that the more-options dialog and the forward screens
 * read. These are the news id, type, favorite flag and author id, plus forwarding details: forward
 * title and content, commentator, original type and the forwarder lists. Every constructor passes
 * title, text, image and link up to ShareRequestBean, which strips HTML from title and text. The
 * remaining fields are set here or through setters.
 */
package com.valvaza.news.mctshare.bean;

import java.util.List;

/**
 * 分享 bean
 */
public class MoreDialogBean extends ShareRequestBean {
    private long newsId;
    private boolean isFavorite;
    /**
     * Defaults to 1 for the constructors that take no newsType argument.
     */
    private int newsType = 1;
    private String authorName;

    private String forwardContent;
    /**
     * Set only by the eight-argument constructor; in every other case it stays 0, and that is the
     * value MoreDialog passes to addFavorite.
     */
    private long author_id;
    /**
     * Used in place of the title when MoreDialog forwards a type-5 item.
     */
    private String forwordTitle;
    private String Commentator;
    private List<String> forwardMemberList;
    private int originalNewsType;
    private List<String> forwardMemberNickNameList;//转发人昵称列表

    public MoreDialogBean() {
    }

    public MoreDialogBean(String title, String text, String imageUrl, String link, long newsId, int newsType, boolean isFavorite, long author_id) {
        super(title, text, imageUrl, link);
        this.newsId = newsId;
        this.newsType = newsType;
        this.isFavorite = isFavorite;
        this.author_id = author_id;
    }

    public MoreDialogBean(String title, String text, String imageUrl, String link, long newsId, int newsType, boolean isFavorite) {
        super(title, text, imageUrl, link);
        this.newsId = newsId;
        this.newsType = newsType;
        this.isFavorite = isFavorite;
    }

    public MoreDialogBean(String title, String text, String imageUrl, String link, long newsId, boolean isFavorite) {
        super(title, text, imageUrl, link);
        this.newsId = newsId;
        this.isFavorite = isFavorite;
    }


    /**
     * The link is taken through getLink(), so the copy receives the source's decorated link, and
     * the source's own link field is rewritten with those parameters. The copy's outer-chain flag
     * stays false. Title and text go through the HTML conversion again.
     */
    public MoreDialogBean(ShareRequestBean bean, long newsId, boolean isFavorite) {
        super(bean.getTitle(), bean.getText(), bean.getImageUrl(), bean.getLink());
        this.newsId = newsId;
        this.isFavorite = isFavorite;
    }

    /**
     * Overridden with this class's own field, so the parent's authorName field is never written
     * through this object; calls made through a ShareRequestBean reference still reach this field.
     */
    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public String getForwordTitle() {
        return forwordTitle;
    }

    public void setForwordTitle(String forwordTitle) {
        this.forwordTitle = forwordTitle;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    /**
     * Like authorName, this is backed by this class's own field rather than the parent's.
     */
    @Override
    public String getForwardContent() {
        return forwardContent;
    }

    @Override
    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }


    public String getCommentator() {
        return Commentator;
    }

    public void setCommentator(String commentator) {
        Commentator = commentator;
    }


    public List<String> getForwardMemberList() {
        return forwardMemberList;
    }

    public void setForwardMemberList(List<String> forwardMemberList) {
        this.forwardMemberList = forwardMemberList;
    }

    public int getOriginalNewsType() {
        return originalNewsType;
    }

    public void setOriginalNewsType(int originalNewsType) {
        this.originalNewsType = originalNewsType;
    }

    public List<String> getForwardMemberNickNameList() {
        return forwardMemberNickNameList;
    }

    public void setForwardMemberNickNameList(List<String> forwardMemberNickNameList) {
        this.forwardMemberNickNameList = forwardMemberNickNameList;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }


    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * MoreDialog calls this only after the presenter reports success, keeping the flag in step
     * with the button's selected state.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
