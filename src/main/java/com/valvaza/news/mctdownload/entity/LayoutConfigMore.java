/*
 * Turns a JSON-described layout configuration into static lookup tables of image slots and icon
 * lists. formatLayoutConfigMore parses a JSON array of LayoutConfigMore entries. Depending on each
 * entry's sourceType, it files LayoutListBean items either into configLayoutListBean as single
 * slots or into lifeIconLayoutCategoryListBean as lists, keyed by a numeric slot constant followed
 * by the current language key. initDefaultLifeIconLayoutCategoryListBean builds a separate
 * hard-coded fallback set of three icon lists, which the three
 * get...LifeIconLayoutCategoryListBean methods read back under keys with no language suffix. clear
 * empties the parsed tables and clearDefaultLifeIconLayoutCategoryListBean empties the fallback
 * table; all of them are static and shared by every caller.
 */
package com.valvaza.news.mctdownload.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One top-level element of the parsed array. sourceType decides which branch of
 * formatLayoutConfigMore reads layoutCategoryList, and the literals that method tests (0 to 3)
 * have the same values as LEVEL1_PAGE_MAIN through LEVEL1_PAGE_APP2.
 */
public class LayoutConfigMore {

    /**
     * These four values line up with the sourceType literals checked in formatLayoutConfigMore.
     * The parsing compares against the literals, not these constants, so changing a constant here
     * does not change how entries are routed.
     */
    public static final int LEVEL1_PAGE_MAIN = 0;
    public static final int LEVEL1_PAGE_ME = 1;
    public static final int LEVEL1_PAGE_APP = 2;
    public static final int LEVEL1_PAGE_APP2 = 3;

    /**
     * Compared with a category's sort for sourceType 1 entries: sort 1 fills the ME_SIGN slot and
     * sort 2 fills the ME_TASK slot.
     */
    public static final int LEVEL2_PAGE_ME_CATEGORY_SIGN = 1;
    public static final int LEVEL2_PAGE_ME_CATEGORY_TASK = 2;

    /**
     * Category sort value that both sourceType 2 and sourceType 3 entries must have before their
     * image items are scanned; any other sort skips the whole category.
     */
    public static final int LEVEL2_PAGE_APP_CATEGORY_ONE = 1;

    /**
     * Image sort values for the first app page. Of these, formatLayoutConfigMore tests only
     * LEVEL3_PAGE_APP_CATEGORY_ONE_IMAGE_DROP (6), in the sourceType 2 branch.
     */
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_TAB_NEWS = 1;
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_TAB_VIDEO = 2;
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_TAB_MAIN = 3;
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_TAB_DYNAMIC = 4;
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_TAB_ME = 5;
    public static final int LEVEL3_PAGE_APP_CATEGORY_ONE_IMAGE_DROP = 6;

    public static final int LEVEL2_PAGE_HOME_CATEGORY_ONE = 1;//首页

    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_HOUSE = 1;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_SHOP = 2;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_BUSINESS = 3;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_DISCOUNT = 4;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_SERVICE = 5;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_JOB = 6;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_HELP = 7;
    public static final int LEVEL3_PAGE_HOME_CATEGORY_ONE_RECHARGE = 8;

    /**
     * Image sort values that sourceType 3 items use to pick a bottom-tab slot. Values 1 to 5 map
     * to TAB_NEWS..TAB_ME (11 to 15), and 6 to 10 map to TAB_NEWS_S..TAB_ME_S (17 to 21). So
     * imageSort 6 lands on key prefix 17, not 16, which is IMAGE_DROP.
     */
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_NEWS = 1;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_VIDEO = 2;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_MAIN = 3;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_DYNAMIC = 4;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_ME = 5;

    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_NEWS_S = 6;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_VIDEO_S = 7;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_MAIN_S = 8;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_DYNAMIC_S = 9;
    public static final int LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_ME_S = 10;

    /**
     * Slot numbers used as the text prefix of configLayoutListBean keys. The language key is a
     * string, so + concatenates: for a language key k, ME_SIGN gives "9" followed by k, and
     * TAB_ME_S gives "21" followed by k.
     */
    public static final int ME_SIGN = 9;
    public static final int ME_TASK = 10;
    public static final int TAB_NEWS = 11;
    public static final int TAB_VIDEO = 12;
    public static final int TAB_MAIN = 13;
    public static final int TAB_DYNAMIC = 14;
    public static final int TAB_ME = 15;
    public static final int IMAGE_DROP = 16;
    public static final int TAB_NEWS_S = 17;
    public static final int TAB_VIDEO_S = 18;
    public static final int TAB_MAIN_S = 19;
    public static final int TAB_DYNAMIC_S = 20;
    public static final int TAB_ME_S = 21;


    /**
     * Prefixes for the three icon-list keys. lifeIconLayoutCategoryListBean appends the language
     * key to them, while defaultLifeIconLayoutCategoryListBean uses the bare texts "100", "101"
     * and "102".
     */
    public static final int LIFE_FIRST_ICON = 100;
    public static final int LIFE_SECOND_ICON = 101;
    public static final int LIFE_THIRD_ICON = 102;


    /**
     * Entry id as delivered in the JSON; formatLayoutConfigMore does not read it.
     */
    private long id;

    /**
     * Routes the entry in formatLayoutConfigMore. If the JSON omits this field, the int stays 0
     * and the entry is handled as an icon-list entry. Values outside 0 to 3 are ignored.
     */
    private int sourceType;

    /**
     * Categories of this entry. For sourceType 0 their position matters, because elements 0, 1 and
     * 2 become the first, second and third icon lists.
     */
    private List<LayoutCategoryListBean> layoutCategoryList;

    public long getId() {
        return id;
    }

    public int getSourceType() {
        return sourceType;
    }

    public List<LayoutCategoryListBean> getLayoutCategoryList() {
        return layoutCategoryList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLayoutCategoryList(List<LayoutCategoryListBean> layoutCategoryList) {
        this.layoutCategoryList = layoutCategoryList;
    }

    /**
     * One category inside an entry. sort selects which slot branch reads it, and layoutList
     * carries the image items that are stored.
     */
    public static class LayoutCategoryListBean {

        private long id;
        private String name;
        /**
         * Boxed, so it stays null when absent from the JSON. sort below is a primitive: it
         * defaults to 0 when absent, and 0 matches no branch of the parser.
         */
        private Integer type;
        private int sort;
        /**
         * Language tag carried with the category. Parsing ignores it and keys items by
         * LanguageUtils.getLanguageKey() at parse time instead.
         */
        private String lan;
        private List<LayoutListBean> layoutList;


        public long getId() {
            return id;
        }

        public Object getName() {
            return name;
        }

        public Integer getType() {
            return type;
        }

        public int getSort() {
            return sort;
        }

        public String getLan() {
            return lan;
        }

        public List<LayoutListBean> getLayoutList() {
            return layoutList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }

        public void setLayoutList(List<LayoutListBean> layoutList) {
            this.layoutList = layoutList;
        }


        /**
         * One image item. Parsed items are stored in the static maps as the same objects fastjson
         * built. Default items come from the five-argument constructor, which sets only imageName,
         * imageUrl, layoutInfo, description and title.
         */
        public static class LayoutListBean {

            private long id;
            private long categoryId;
            private String imageName;
            /**
             * Default items put resource-reference text such as "R.drawable.ic_house_new" here,
             * with the bare name in imageName. Parsed items carry whatever the JSON held, so
             * readers of this field can meet either form.
             */
            private String imageUrl;
            /**
             * Picks the slot inside sourceType 2 and 3 categories by comparison with the
             * LEVEL3_PAGE_APP* constants. Items whose value matches none of them are skipped.
             */
            private int imageSort;
            private LayoutInfoBean layoutInfo;
            private String remark;
            private long createTime;
            private String createBy;
            private long updateTime;
            private String updateBy;
            private String adTitle;
            private String description;
            private String title;

            public long getId() {
                return id;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public String getImageName() {
                return imageName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getImageSort() {
                return imageSort;
            }

            public LayoutInfoBean getLayoutInfo() {
                return layoutInfo;
            }

            public String getRemark() {
                return remark;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public String getDescription() {
                return description;
            }

            public String getTitle() {
                return title;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public void setImageName(String imageName) {
                this.imageName = imageName;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setImageSort(int imageSort) {
                this.imageSort = imageSort;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setLayoutInfo(LayoutInfoBean layoutInfo) {
                this.layoutInfo = layoutInfo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }


            /**
             * Tap target of an item. Default items set only nativeRedirect, pageType, url and
             * buriedType, leaving every other field at 0 or null.
             */
            public static class LayoutInfoBean {

                private long id;
                /**
                 * Boxed, like createTime and updateTime below, so these read as null rather than 0
                 * when the JSON omits them.
                 */
                private Long layoutId;
                private int nativeRedirect;
                private int pageType;
                private int newsType;
                private long newsId;
                private String url;
                private int status;
                private int isDelete;
                private Long createTime;
                private Long updateTime;
                /**
                 * level1 to level3 are carried over from the JSON; the parser routes by
                 * sourceType, sort and imageSort and never reads them.
                 */
                private int level1;
                private int level2;
                private int level3;
                /**
                 * Tag string that default items set, for example "houseIndex" or
                 * "merchantIndex_1". A few defaults pass an empty string here instead of leaving
                 * it null.
                 */
                private String buriedType;

                /**
                 * Leaves buriedType null. The four-argument form below is the one every default
                 * item uses.
                 */
                public LayoutInfoBean(int nativeRedirect, int pageType, String url) {
                    this.nativeRedirect = nativeRedirect;
                    this.pageType = pageType;
                    this.url = url;
                }

                public long getId() {
                    return id;
                }

                public Object getLayoutId() {
                    return layoutId;
                }

                public int getNativeRedirect() {
                    return nativeRedirect;
                }

                public int getPageType() {
                    return pageType;
                }

                public int getNewsType() {
                    return newsType;
                }

                public long getNewsId() {
                    return newsId;
                }

                public String getUrl() {
                    return url;
                }

                public int getStatus() {
                    return status;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public Object getUpdateTime() {
                    return updateTime;
                }

                public int getLevel1() {
                    return level1;
                }

                public int getLevel2() {
                    return level2;
                }

                public int getLevel3() {
                    return level3;
                }

                public String getBuriedType() {
                    return buriedType;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setLayoutId(Long layoutId) {
                    this.layoutId = layoutId;
                }

                public void setNativeRedirect(int nativeRedirect) {
                    this.nativeRedirect = nativeRedirect;
                }

                public void setPageType(int pageType) {
                    this.pageType = pageType;
                }

                public void setNewsType(int newsType) {
                    this.newsType = newsType;
                }

                public void setNewsId(long newsId) {
                    this.newsId = newsId;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public void setUpdateTime(Long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setLevel1(int level1) {
                    this.level1 = level1;
                }

                public void setLevel2(int level2) {
                    this.level2 = level2;
                }

                public void setLevel3(int level3) {
                    this.level3 = level3;
                }

                public void setBuriedType(String buriedType) {
                    this.buriedType = buriedType;
                }

                /**
                 * Used by every LayoutInfoBean that initDefaultLifeIconLayoutCategoryListBean
                 * creates.
                 */
                public LayoutInfoBean(int nativeRedirect, int pageType, String url, String buriedType) {
                    this.nativeRedirect = nativeRedirect;
                    this.pageType = pageType;
                    this.url = url;
                    this.buriedType = buriedType;
                }

                /**
                 * No-argument form, so reflective JSON binding can create an empty instance and
                 * fill it through the setters.
                 */
                public LayoutInfoBean() {
                }
            }

            /**
             * Mind the parameter order: description comes before title. The card items in the
             * defaults pass their text2 string as description and their text1 string as title.
             */
            public LayoutListBean(String imageName, String imageUrl, LayoutInfoBean layoutInfo, String description, String title) {
                this.imageName = imageName;
                this.imageUrl = imageUrl;
                this.layoutInfo = layoutInfo;
                this.description = description;
                this.title = title;
            }

            /**
             * No-argument form for reflective JSON binding, as with LayoutInfoBean.
             */
            public LayoutListBean() {
            }
        }
    }

    /**
     * Single-image slots filled from sourceType 1, 2 and 3 entries, keyed by slot constant plus
     * language key. A later item for the same key replaces the earlier one, as HashMap.put does.
     */
    public static Map<String, LayoutCategoryListBean.LayoutListBean> configLayoutListBean = new HashMap<>();//单个位置被配置
    /**
     * Icon lists from sourceType 0 entries, keyed by a LIFE_*_ICON prefix plus language key. Each
     * value is the category's own layoutList object, which may be null.
     */
    public static Map<String, List<LayoutCategoryListBean.LayoutListBean>> lifeIconLayoutCategoryListBean = new HashMap<>();
    /**
     * Hard-coded fallback lists, filled only by initDefaultLifeIconLayoutCategoryListBean. They
     * are keyed without a language suffix, so one set serves every language.
     */
    public static Map<String, List<LayoutCategoryListBean.LayoutListBean>> defaultLifeIconLayoutCategoryListBean = new HashMap<>();//默认

    /**
     * Decimal text of String.hashCode of the last non-empty input to formatLayoutConfigMore, reset
     * to empty by clear. A hash can be negative, so the text may begin with a minus sign.
     */
    public static String configLayoutListBeanId = "";

    /**
     * Drops the parsed slots, the parsed icon lists and the stored hash, but leaves the defaults
     * alone. Keys are not filtered by language, so entries for every language go at once.
     */
    public static void clear() {
        configLayoutListBean.clear();
        configLayoutListBeanId = "";
        lifeIconLayoutCategoryListBean.clear();
    }

    /**
     * After this runs, the three default getters return null until
     * initDefaultLifeIconLayoutCategoryListBean is called again.
     */
    public static void clearDefaultLifeIconLayoutCategoryListBean() {
        defaultLifeIconLayoutCategoryListBean.clear();
    }

    /**
     * Merges the parsed items into the static maps without clearing them first. Keys that a new
     * response does not cover keep the values from earlier calls unless clear runs beforehand.
     */
    public static void formatLayoutConfigMore(String result) {
        // Null or empty input returns before anything changes, so the previous hash and maps stay
        // as they were.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The hash is recorded before parsing. A response that parses to an empty array still
        // replaces the stored id, and if fastjson throws on malformed text the new id stays while
        // the maps are unchanged.
        configLayoutListBeanId = String.valueOf(result.hashCode());
        List<LayoutConfigMore> layoutConfigMores = JSON.parseArray(result, LayoutConfigMore.class);
        // A null or empty list stops processing here, after the id has already been updated.
        if (layoutConfigMores == null || layoutConfigMores.isEmpty()) {
            return;
        }
        // Entries are handled in array order by separate if blocks. sourceType holds one value, so
        // each entry enters at most one block. Two entries with the same sourceType write to the
        // same keys, and the later one wins.
        for (LayoutConfigMore bean : layoutConfigMores) {
            if (bean.getSourceType() == 0) {
                // Elements 0, 1 and 2 become the first, second and third icon lists for the
                // current language. With only two categories, get(2) throws
                // IndexOutOfBoundsException after the first two puts are done. A null category
                // list throws before any put.
                List<LayoutCategoryListBean> layoutCategoryLists = bean.getLayoutCategoryList();
                try {
                    // A null element skips only its own slot. A non-null category whose layoutList
                    // is null still puts null under the key, replacing any earlier list.
                    if (layoutCategoryLists.get(0) != null) {
                        lifeIconLayoutCategoryListBean.put(LIFE_FIRST_ICON + LanguageUtils.getLanguageKey(), layoutCategoryLists.get(0).getLayoutList());
                    }
                    if (layoutCategoryLists.get(1) != null) {
                        lifeIconLayoutCategoryListBean.put(LIFE_SECOND_ICON + LanguageUtils.getLanguageKey(), layoutCategoryLists.get(1).getLayoutList());
                    }
                    if (layoutCategoryLists.get(2) != null) {
                        lifeIconLayoutCategoryListBean.put(LIFE_THIRD_ICON + LanguageUtils.getLanguageKey(), layoutCategoryLists.get(2).getLayoutList());
                    }
                } catch (Exception e) {
                    // Catching here means a short or missing category list does not stop the loop
                    // from handling the remaining entries.
                    KLog.e(e);
                }
            }
            // Only the first item of a sign or task category is kept. A null or empty layoutList
            // leaves the slot untouched, so an older value under that key stays.
            if (bean.getSourceType() == 1) {
                List<LayoutCategoryListBean> layoutCategoryLists = bean.getLayoutCategoryList();
                // Categories are scanned in order; if two of them share sort 1, the second one's
                // first item overwrites the first under ME_SIGN.
                for (LayoutCategoryListBean layoutCategoryListBean : layoutCategoryLists) {
                    if (layoutCategoryListBean.getSort() == LayoutConfigMore.LEVEL2_PAGE_ME_CATEGORY_SIGN) {//签到
                        if (layoutCategoryListBean.getLayoutList() != null && !layoutCategoryListBean.getLayoutList().isEmpty()) {
                            configLayoutListBean.put(ME_SIGN + LanguageUtils.getLanguageKey(), layoutCategoryListBean.getLayoutList().get(0));
                        }
                    }
                    if (layoutCategoryListBean.getSort() == LayoutConfigMore.LEVEL2_PAGE_ME_CATEGORY_TASK) {//任务
                        if (layoutCategoryListBean.getLayoutList() != null && !layoutCategoryListBean.getLayoutList().isEmpty()) {
                            if (layoutCategoryListBean.getLayoutList() != null && !layoutCategoryListBean.getLayoutList().isEmpty()) {
                                configLayoutListBean.put(ME_TASK + LanguageUtils.getLanguageKey(), layoutCategoryListBean.getLayoutList().get(0));
                            }
                        }
                    }
                }
            }
            // Every item with imageSort 6 is stored under IMAGE_DROP, so when several items have
            // it, the last one in the list wins.
            if (bean.getSourceType() == 2) {
                List<LayoutCategoryListBean> layoutCategoryListBeans = bean.getLayoutCategoryList();
                for (LayoutCategoryListBean layoutCategoryListBean : layoutCategoryListBeans) {
                    if (layoutCategoryListBean.getSort() == LayoutConfigMore.LEVEL2_PAGE_APP_CATEGORY_ONE) {
                        for (LayoutCategoryListBean.LayoutListBean layoutListBean : layoutCategoryListBean.getLayoutList()) {
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP_CATEGORY_ONE_IMAGE_DROP) {//悬浮拖动
                                configLayoutListBean.put(IMAGE_DROP + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                        }
                    }
                }
            }

            // Only categories with sort 1 are scanned. Each item's imageSort from 1 to 10 picks
            // one tab key: for example, imageSort 7 stores the item under "18" plus the language
            // key. Values outside 1 to 10 are dropped.
            if (bean.getSourceType() == 3) {
                List<LayoutCategoryListBean> layoutCategoryListBeans = bean.getLayoutCategoryList();
                for (LayoutCategoryListBean layoutCategoryListBean : layoutCategoryListBeans) {
                    if (layoutCategoryListBean.getSort() == LayoutConfigMore.LEVEL2_PAGE_APP_CATEGORY_ONE) {
                        for (LayoutCategoryListBean.LayoutListBean layoutListBean : layoutCategoryListBean.getLayoutList()) {
                            // The checks are separate ifs, but an item has a single imageSort, so
                            // it lands in at most one slot.
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_NEWS) {//新闻
                                configLayoutListBean.put(TAB_NEWS + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_VIDEO) {//视频
                                configLayoutListBean.put(TAB_VIDEO + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_MAIN) {//主页
                                configLayoutListBean.put(TAB_MAIN + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_DYNAMIC) {//动态
                                configLayoutListBean.put(TAB_DYNAMIC + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_ME) {//我的
                                configLayoutListBean.put(TAB_ME + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_NEWS_S) {//新闻选中
                                configLayoutListBean.put(TAB_NEWS_S + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_VIDEO_S) {//视频选中
                                configLayoutListBean.put(TAB_VIDEO_S + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_MAIN_S) {//主页选中
                                configLayoutListBean.put(TAB_MAIN_S + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_DYNAMIC_S) {//动态选中
                                configLayoutListBean.put(TAB_DYNAMIC_S + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                            if (layoutListBean.getImageSort() == LayoutConfigMore.LEVEL3_PAGE_APP2_CATEGORY_ONE_TAB_ME_S) {//我的选中
                                configLayoutListBean.put(TAB_ME_S + LanguageUtils.getLanguageKey(), layoutListBean);
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * 默认第1种icon
     */
    public static List<LayoutCategoryListBean.LayoutListBean> getTopLifeIconLayoutCategoryListBean() {
        // Returns the stored list itself, not a copy, so a caller that modifies it changes what
        // later callers see. The result is null before the defaults are built or after they are
        // cleared.
        return defaultLifeIconLayoutCategoryListBean.get(LIFE_FIRST_ICON + "");
    }

    /**
     * 默认中间第2按钮
     */
    public static List<LayoutCategoryListBean.LayoutListBean> getMidLifeIconLayoutCategoryListBean() {
        // Reads key "101", the middle list, and returns null under the same conditions as the
        // first getter.
        return defaultLifeIconLayoutCategoryListBean.get(LIFE_SECOND_ICON + "");
    }

    /**
     * 默认第3中间图标
     */
    public static List<LayoutCategoryListBean.LayoutListBean> getThirdLifeIconLayoutCategoryListBean() {
        // Reads key "102", which holds the two card items built last in
        // initDefaultLifeIconLayoutCategoryListBean.
        return defaultLifeIconLayoutCategoryListBean.get(LIFE_THIRD_ICON + "");
    }

    /**
     * 初始化默认图标
     */
    public static void initDefaultLifeIconLayoutCategoryListBean() {
        // Each call builds new items and replaces the lists under "100", "101" and "102", so lists
        // handed out earlier keep their old contents. Web targets append a path to
        // UrlManager.getInstance().getLifeUrl() at call time, so the base in effect at that moment
        // is fixed into every url.
        List<LayoutCategoryListBean.LayoutListBean> topLayoutList = new ArrayList<>();
        // Web items use nativeRedirect 0 with pageType 2 and a url. Every other item here uses
        // pageType -1 with an empty url and a nonzero nativeRedirect.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/houseIndex?indexType=1", "houseIndex");
        // Titles are read from string resources when this runs, so the stored texts stay fixed
        // until the next call, even if the app language changes in between.
        LayoutCategoryListBean.LayoutListBean houseListBean = new LayoutCategoryListBean.LayoutListBean("ic_house_new", "R.drawable.ic_house_new", layoutInfoBean, "", AppApplication.getAppContext().getString(R.string.mid_icon_house));

        // layoutInfoBean1 is shared by hotEventBean and bean3, so a setter called through one
        // item's layoutInfo also changes the other.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean1 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(25, -1, "", "release_knock");
        LayoutCategoryListBean.LayoutListBean hotEventBean = new LayoutCategoryListBean.LayoutListBean("ic_shop_publish_new", "R.drawable.ic_shop_publish_new", layoutInfoBean1, "", AppApplication.getAppContext().getString(R.string.top_icon_broken_news));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean2 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/merchantIndex?indexType=1", "merchantIndex");
        LayoutCategoryListBean.LayoutListBean merchantListBean = new LayoutCategoryListBean.LayoutListBean("ic_shop_new", "R.drawable.ic_shop_new", layoutInfoBean2, "", AppApplication.getAppContext().getString(R.string.top_icon_business));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean400 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/liveshopIndex?indexType=1", "liveshopIndex");
        LayoutCategoryListBean.LayoutListBean liveshopIndexBean = new LayoutCategoryListBean.LayoutListBean("ic_second_hand_new", "R.drawable.ic_second_hand_new", layoutInfoBean400, "", AppApplication.getAppContext().getString(R.string.mid_icon_trade));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean500 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/discountsIndex?indexType=1", "discountsIndex");
        LayoutCategoryListBean.LayoutListBean discountListBean = new LayoutCategoryListBean.LayoutListBean("ic_discount_new", "R.drawable.ic_discount_new", layoutInfoBean500, "", AppApplication.getAppContext().getString(R.string.mid_icon_discount));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean300 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/convenientIndex?indexType=1", "convenientIndex");
        LayoutCategoryListBean.LayoutListBean convenientIndexListBean = new LayoutCategoryListBean.LayoutListBean("ic_people_service_new", "R.drawable.ic_people_service_new", layoutInfoBean300, "", AppApplication.getAppContext().getString(R.string.top_icon_service));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean200 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/recruitIndex?indexType=1", "recruitIndex");
        LayoutCategoryListBean.LayoutListBean jobListBean = new LayoutCategoryListBean.LayoutListBean("ic_job_new", "R.drawable.ic_job_new", layoutInfoBean200, "", AppApplication.getAppContext().getString(R.string.mid_icon_job));

        // layoutInfoBean800 is reused by seekPeopleListBean in the middle list, paired with a
        // different image and title.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean800 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/askHelpIndex", "askHelpIndex");
        LayoutCategoryListBean.LayoutListBean seekHelpPeopleListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_seek_help", "R.mipmap.ic_life_seek_help", layoutInfoBean800, "", AppApplication.getAppContext().getString(R.string.release_seek_help));


        // layoutInfo900 is also the tap target of bean1 further down, which shares this same
        // instance.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfo900 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/rechargeIndex", "rechargeIndex");//手机充值
        LayoutCategoryListBean.LayoutListBean rechargeIndexListBean = new LayoutCategoryListBean.LayoutListBean("ic_phone_charge_new", "R.drawable.ic_phone_charge_new", layoutInfo900, "", AppApplication.getAppContext().getString(R.string.top_icon_recharge));

        // layoutInfoBean6 is one instance shared by layoutListBeanHotEvent, hotEventListBean and
        // bean6.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean6 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(5, -1, "", "my_hostact");
        LayoutCategoryListBean.LayoutListBean layoutListBeanHotEvent = new LayoutCategoryListBean.LayoutListBean("ic_hot_event_new", "R.drawable.ic_hot_event_new", layoutInfoBean6, "", AppApplication.getAppContext().getString(R.string.hot_event));


        // Insertion order is the order the first getter returns: recharge, house, merchant, then
        // the broken-news item.
        topLayoutList.add(rechargeIndexListBean);//手机充值
        topLayoutList.add(houseListBean);//房屋
        topLayoutList.add(merchantListBean);//商家
        topLayoutList.add(hotEventBean);//爆料

        defaultLifeIconLayoutCategoryListBean.put(LIFE_FIRST_ICON + "", topLayoutList);

        //中间图标
        List<LayoutCategoryListBean.LayoutListBean> midLayoutList = new ArrayList<>();
        // Each middle-list item gets its own LayoutInfoBean, and its buriedType carries a numbered
        // suffix such as "houseIndex_1" or "merchantIndex_2".
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean oldHouseLayoutInfoBean = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/houseTypesList/1", "houseIndex_1");
        LayoutCategoryListBean.LayoutListBean oldHouseListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_old_house", "R.mipmap.ic_life_old_house", oldHouseLayoutInfoBean, "", AppApplication.getAppContext().getString(R.string.life_old_house));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean rentingHouseLayoutInfoBean = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/houseTypesList/3", "houseIndex_3");
        LayoutCategoryListBean.LayoutListBean rentingListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_recent", "R.mipmap.ic_life_recent", rentingHouseLayoutInfoBean, "", AppApplication.getAppContext().getString(R.string.life_renting));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean categoryOneLayoutInfoBean = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/typesList/1?headerText=1", "merchantIndex_1");
        LayoutCategoryListBean.LayoutListBean foodListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_food", "R.mipmap.ic_life_food", categoryOneLayoutInfoBean, "", AppApplication.getAppContext().getString(R.string.life_food));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean122 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/typesList/2?headerText=2", "merchantIndex_2");
        LayoutCategoryListBean.LayoutListBean entertainmentListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_entertainment", "R.mipmap.ic_life_entertainment", layoutInfoBean122, "", AppApplication.getAppContext().getString(R.string.life_entertainment));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean123 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/typesList/4?headerText=4", "merchantIndex_4");
        LayoutCategoryListBean.LayoutListBean shoppingListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_shopping", "R.mipmap.ic_life_shopping", layoutInfoBean123, "", AppApplication.getAppContext().getString(R.string.life_shopping));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean124 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(1, -1, "", "convenientIndex_3");
        LayoutCategoryListBean.LayoutListBean translateListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_translate", "R.mipmap.ic_life_translate", layoutInfoBean124, "", AppApplication.getAppContext().getString(R.string.life_translate));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean125 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/CambodianStudying", "convenientIndex_6");
        LayoutCategoryListBean.LayoutListBean learnKmListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_learn_km", "R.mipmap.ic_life_learn_km", layoutInfoBean125, "", AppApplication.getAppContext().getString(R.string.life_learn_km));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean126 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/typesList/8?headerText=8", "convenientIndex_7");
        LayoutCategoryListBean.LayoutListBean serviceListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_service", "R.mipmap.ic_life_service", layoutInfoBean126, "", AppApplication.getAppContext().getString(R.string.life_other_service));

        // This item and travelListBean pass an empty buriedType, so readers get "" rather than
        // null.
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean127 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/suggestion/suggest", "");
        LayoutCategoryListBean.LayoutListBean adviceListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_advice", "R.mipmap.ic_life_advice", layoutInfoBean127, "", AppApplication.getAppContext().getString(R.string.life_advice));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean128 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(8, -1, "", "convenientIndex_9");
        LayoutCategoryListBean.LayoutListBean customerServiceListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_customer_service", "R.mipmap.ic_life_customer_service", layoutInfoBean128, "", AppApplication.getAppContext().getString(R.string.life_customer_service));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean129 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, UrlManager.getInstance().getLifeUrl() + "/typesList/3?headerText=3", "");
        LayoutCategoryListBean.LayoutListBean travelListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_tourism", "R.mipmap.ic_life_tourism", layoutInfoBean129, "", AppApplication.getAppContext().getString(R.string.life_travel));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean130 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(2, -1, "", "");
        LayoutCategoryListBean.LayoutListBean dynamicListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_dynamic", "R.mipmap.ic_life_dynamic", layoutInfoBean130, "", AppApplication.getAppContext().getString(R.string.dynamic));

        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfoBean131 = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(24, -1, "", "");
        LayoutCategoryListBean.LayoutListBean shopInListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_shop_in", "R.mipmap.ic_life_shop_in", layoutInfoBean131, "", AppApplication.getAppContext().getString(R.string.release_business));

        LayoutCategoryListBean.LayoutListBean hotEventListBean = new LayoutCategoryListBean.LayoutListBean("ic_life_hot_event", "R.mipmap.ic_life_hot_event", layoutInfoBean6, "", AppApplication.getAppContext().getString(R.string.life_mide_hot_event));

        LayoutCategoryListBean.LayoutListBean seekPeopleListBean = new LayoutCategoryListBean.LayoutListBean("ic_seek_people_new", "R.drawable.ic_seek_people_new", layoutInfoBean800, "", AppApplication.getAppContext().getString(R.string.life_mid_seek_help));

        // Returned order for "101": translate, job, second-hand, dynamic, then the seek-people
        // item. jobListBean and liveshopIndexBean were built with the first group but are placed
        // only in this list.
        midLayoutList.add(translateListBean);//翻译
        midLayoutList.add(jobListBean);//招聘
        midLayoutList.add(liveshopIndexBean);//二手
        midLayoutList.add(dynamicListBean);//动态
        midLayoutList.add(seekPeopleListBean);//找人找物


        defaultLifeIconLayoutCategoryListBean.put(LIFE_SECOND_ICON + "", midLayoutList);

        // This is the list stored under LIFE_THIRD_ICON and returned by
        // getThirdLifeIconLayoutCategoryListBean.
        List<LayoutCategoryListBean.LayoutListBean> topLifeIconLayoutCategoryListBean = new ArrayList<>();

        // Card items carry two texts, with text2 as description and text1 as title; the icon items
        // above pass an empty description.
        com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean bean1 = new com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean("ic_card_img1", "R.mipmap.ic_card_img1", layoutInfo900,
                AppApplication.getAppContext().getString(R.string.life_card_1_text2), AppApplication.getAppContext().getString(R.string.life_card_1_text1));
        // The only target here with a fixed absolute address instead of a path on the life base,
        // so it does not follow UrlManager.
        com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean ebook = new com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(0, 2, "https://ebook.example", "tbook");
        com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean bean2 = new com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean("ic_card_img2", "R.mipmap.ic_card_img2", ebook,
                AppApplication.getAppContext().getString(R.string.life_card_2_text2), AppApplication.getAppContext().getString(R.string.life_card_2_text1));
        com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean bean3 = new com.valvaza.news.mctdownload.entity.LayoutConfigMore.LayoutCategoryListBean.LayoutListBean("ic_card_img3", "R.mipmap.ic_card_img3", layoutInfoBean1,
                AppApplication.getAppContext().getString(R.string.life_card_3_text2), AppApplication.getAppContext().getString(R.string.life_card_3_text1));

        // Same nativeRedirect value as shopInListBean, but with its own tag "release_merchant".
        LayoutCategoryListBean.LayoutListBean.LayoutInfoBean shopMerchantInfoBean = new LayoutCategoryListBean.LayoutListBean.LayoutInfoBean(24, -1, "", "release_merchant");
        LayoutCategoryListBean.LayoutListBean bean4 = new LayoutCategoryListBean.LayoutListBean("ic_card_img4", "R.mipmap.ic_card_img4", shopMerchantInfoBean,
                AppApplication.getAppContext().getString(R.string.life_card_4_text2), AppApplication.getAppContext().getString(R.string.life_card_4_text1));
        LayoutCategoryListBean.LayoutListBean bean6 = new LayoutCategoryListBean.LayoutListBean("ic_card_hot", "R.mipmap.ic_card_hot", layoutInfoBean6,
                AppApplication.getAppContext().getString(R.string.life_card_5_text2), AppApplication.getAppContext().getString(R.string.hot_event));
        // Returned order for "102": the ebook card first, then the shop card.
        topLifeIconLayoutCategoryListBean.add(bean2);//ebook
        topLifeIconLayoutCategoryListBean.add(bean4);//店铺

        defaultLifeIconLayoutCategoryListBean.put(LIFE_THIRD_ICON + "", topLifeIconLayoutCategoryListBean);
    }

}
