/*
 * Carries an article's id, approval state, title, content and cover image. REAL_ARTICLE (0) and
 * TEMP_ARTICLE (3) are the two isApprove values the class defines. id and isApprove start at -1
 * when the no-argument constructor is used.
 */
package com.valvaza.news.mctmine.param;

public class ParamArticle {

    /**
     * approve : 0
     * content : 高合交底节奏来喽！是目前最高合奏乐团，靠谱儿儿儿儿儿儿儿儿儿儿儿~
     * id : 949
     * thumbs : 1
     * title : string
     */

    private String content;//文章内容
    /**
     * The -1 default remains until setId or the five-argument constructor assigns a value.
     */
    private int id = -1;
    private String thumbs;//文章封面图片
    private String title;
    private int isApprove = -1;
    public final static int REAL_ARTICLE = 0;//真实发布
    public final static int TEMP_ARTICLE = 3;//保存草稿

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parameters come as id, isApprove, title, content, thumbs, not in field order. title and
     * content are both Strings, so swapping them compiles silently.
     */
    public ParamArticle(int id, int isApprove, String title, String content, String thumbs) {
        this.content = content;
        this.title = title;
        this.id = id;
        this.isApprove = isApprove;
        this.thumbs = thumbs;
    }
    public ParamArticle() {
    }
}
