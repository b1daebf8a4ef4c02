/*
 * Holds a bundle of app start settings: on/off flags, a uuid and token, an ad settings tree, a
 * list of start page background entries, navigation page image strings and a set of font color
 * ints. Several int fields act as switches through small is-methods that count only the value 1 as
 * on, at the master, entry and device levels of AdSettingsBean. StartPageBgBean implements
 * Serializable, and EnumSysFontColor turns an int code into BLACK or WHITE. Apart from these
 * checks, the classes only store what their setters receive, with no validation.
 */
package com.valvaza.news.mctnews.detail.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 欢迎界面数据实体
 */

public class WelcomeBean {
    private boolean mission_actived;//积分系统是否开启
    private SysFontColor sys_font_color;
    /**
     * Null until setStart_page_bg runs; the list is stored by reference, not copied.
     */
    private List<StartPageBgBean> start_page_bg;
    private boolean is_open_news;
    /**
     * Null until setAd_settings runs, so calling getAd_settings().isMasterOpen() on an instance
     * where it was never set throws NullPointerException.
     */
    private AdSettingsBean ad_settings;
    /**
     * uuid and token are plain strings with no format check; both are null until set.
     */
    private String uuid;
    private String token;
    private int appsflyerDisplay; //1 统计  0不统计
    private NavigationPageBgBean navigation_page_bg;

    /**
     * 兴趣标签埋点  全局参数
     */
    private int openInterestTags = 0;
    /**
     * Static, so one value is shared by every WelcomeBean in the process and outlives any single
     * instance. It is separate from the instance field openInterestTags, and setOpenInterestTags
     * does not change it.
     */
    public static boolean isOpenInterestTags = false;


    public AdSettingsBean getAd_settings() {
        return ad_settings;
    }

    public NavigationPageBgBean getNavigation_page_bg() {
        return navigation_page_bg;
    }

    public int getOpenInterestTags() {
        return openInterestTags;
    }

    public List<StartPageBgBean> getStart_page_bg() {
        return start_page_bg;
    }

    public SysFontColor getSys_font_color() {
        return sys_font_color;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Counts only 1 as true; 0 and any other value, such as 2 or -1, give false.
     */
    public boolean isAppsflyerDisplay(){
        return appsflyerDisplay == 1;
    }

    public boolean isIs_open_news() {
        return is_open_news;
    }

    public boolean isMission_actived() {
        return mission_actived;
    }

    public void setAd_settings(AdSettingsBean ad_settings) {
        this.ad_settings = ad_settings;
    }

    public void setAppsflyerDisplay(int appsflyerDisplay) {
        this.appsflyerDisplay = appsflyerDisplay;
    }

    public void setIs_open_news(boolean is_open_news) {
        this.is_open_news = is_open_news;
    }

    public void setMission_actived(boolean mission_actived) {
        this.mission_actived = mission_actived;
    }

    public void setNavigation_page_bg(NavigationPageBgBean navigation_page_bg) {
        this.navigation_page_bg = navigation_page_bg;
    }

    public void setOpenInterestTags(int openInterestTags) {
        this.openInterestTags = openInterestTags;
    }

    public void setStart_page_bg(List<StartPageBgBean> start_page_bg) {
        this.start_page_bg = start_page_bg;
    }

    public void setSys_font_color(SysFontColor sys_font_color) {
        this.sys_font_color = sys_font_color;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Two-level ad switch. isMasterOpen reads only master_switch_status, while each
     * SettingListBean in setting_list has its own isOpen, so the master flag and the per-entry
     * flags are checked separately.
     */
    public static class AdSettingsBean {

        private int master_switch_status;
        /**
         * Null until set; stored by reference, so the list is shared with whoever passed it in.
         */
        private List<SettingListBean> setting_list;

        public int getMaster_switch_status() {
            return master_switch_status;
        }

        public List<SettingListBean> getSetting_list() {
            return setting_list;
        }

        /**
         * True only for 1; the default 0 of a fresh instance reads as closed.
         */
        public boolean isMasterOpen(){
            return master_switch_status == 1;
        }

        public void setMaster_switch_status(int master_switch_status) {
            this.master_switch_status = master_switch_status;
        }

        public void setSetting_list(List<SettingListBean> setting_list) {
            this.setting_list = setting_list;
        }

        /**
         * One ad setting entry. position, updateBy and updateTime are typed Object, so any value
         * can be stored and readers must cast.
         */
        public static class SettingListBean {

            private int adStatus;
            private int adType;
            private AdDeviceSettingBean adDeviceSetting;
            private String lan;
            private Object position;
            private int id;
            private Object updateBy;
            private Object updateTime;

            public AdDeviceSettingBean getAdDeviceSetting() {
                return adDeviceSetting;
            }

            public int getAdStatus() {
                return adStatus;
            }

            public int getAdType() {
                return adType;
            }

            public int getId() {
                return id;
            }

            public String getLan() {
                return lan;
            }

            public Object getPosition() {
                return position;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public Object getUpdateTime() {
                return updateTime;
            }
            /**
             * True only when adStatus is 1; it does not look at adDeviceSetting, whose own isOpen
             * tests its status.
             */
            public boolean isOpen(){
                return adStatus == 1;
            }

            public void setAdDeviceSetting(AdDeviceSettingBean adDeviceSetting) {
                this.adDeviceSetting = adDeviceSetting;
            }

            public void setAdStatus(int adStatus) {
                this.adStatus = adStatus;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLan(String lan) {
                this.lan = lan;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Innermost level of the ad tree, holding app and unit id strings and a device type;
             * adSettingId is typed Object, like the Object fields of its parent.
             */
            public static class AdDeviceSettingBean {

                private Object adSettingId;
                private String appId;
                private String unitId;
                private int status;
                private int deviceType;
                private int id;

                public Object getAdSettingId() {
                    return adSettingId;
                }

                public String getAppId() {
                    return appId;
                }

                public int getDeviceType() {
                    return deviceType;
                }

                public int getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                public String getUnitId() {
                    return unitId;
                }
                /**
                 * True only for status 1, independent of the parent entry's adStatus and of the
                 * master switch.
                 */
                public boolean isOpen(){
                    return status == 1;
                }

                public void setAdSettingId(Object adSettingId) {
                    this.adSettingId = adSettingId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public void setDeviceType(int deviceType) {
                    this.deviceType = deviceType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUnitId(String unitId) {
                    this.unitId = unitId;
                }
            }
        }
    }

    /**
     * 导航页 启动图的背景
     */
    public static class NavigationPageBgBean {

        /**
         * Four separate image strings; nothing in this class chooses between them, and each is
         * null until set.
         */
        private String images_en_us;
        private String images_km_url;
        private String images_url;
        private String images_zh_url;

        public String getImages_en_us() {
            return images_en_us;
        }

        public String getImages_km_url() {
            return images_km_url;
        }

        public String getImages_url() {
            return images_url;
        }

        public String getImages_zh_url() {
            return images_zh_url;
        }

        public void setImages_en_us(String images_en_us) {
            this.images_en_us = images_en_us;
        }

        public void setImages_km_url(String images_km_url) {
            this.images_km_url = images_km_url;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        public void setImages_zh_url(String images_zh_url) {
            this.images_zh_url = images_zh_url;
        }
    }

    /**
     * Holds three int codes under fixed keys; nothing limits them to the values EnumSysFontColor
     * recognises.
     */
    public static class SysFontColor {

        private int en_US;
        private int km_KH;
        private int zh_Hans;

        public int getEn_US() {
            return en_US;
        }

        public int getKm_KH() {
            return km_KH;
        }

        public int getZh_Hans() {
            return zh_Hans;
        }

        public void setEn_US(int en_US) {
            this.en_US = en_US;
        }

        public void setKm_KH(int km_KH) {
            this.km_KH = km_KH;
        }

        public void setZh_Hans(int zh_Hans) {
            this.zh_Hans = zh_Hans;
        }
    }

    /**
     * Every instance field is a primitive or a String, so Java serialization can write a whole
     * instance; the static FILE_TYPE constants are not part of that state.
     */
    public static class StartPageBgBean implements Serializable {
        /**
         * Values meant for file_type. setFile_type does not check against them, so any int is
         * accepted.
         */
        public static final int FILE_TYPE_IMAGE = 1;
        public static final int FILE_TYPE_GIF = 2;
        public static final int FILE_TYPE_VIDEO = 3;

        private boolean is_redirect;//是否需要跳转
        private int native_redirect;
        private String images_url;
        private long news_id;
        private long advance_time;
        private long advance_id;
        private int news_type;
        private String title;
        private String share_title;
        private String share_img_url;
        private String description;
        private int exhibition_time;
        private int file_type;
        private String link;
        /**
         * No constructor sets cacheFile, so it is null until setCacheFile runs.
         */
        private String cacheFile;
        private int page_type;
        /**
         * Explicitly false, which is also Java's default; its getter and setter drop the field's
         * is prefix.
         */
        private boolean isPushExistMainActivity = false;
        private int open_method;

        /**
         * Leaves every field at its Java default: null strings, 0 numbers and false flags.
         */
        public StartPageBgBean() {
        }

        /**
         * Sets only images_url; file_type stays 0, which matches none of FILE_TYPE_IMAGE,
         * FILE_TYPE_GIF or FILE_TYPE_VIDEO.
         */
        public StartPageBgBean(String images_url) {
            this.images_url = images_url;
        }

        public int getOpen_method() {
            return open_method;
        }

        public void setOpen_method(int open_method) {
            this.open_method = open_method;
        }

        public String getCacheFile() {
            return cacheFile;
        }

        public long getAdvance_id() {
            return advance_id;
        }

        public long getAdvance_time() {
            return advance_time;
        }

        public String getDescription() {
            return description;
        }

        public int getExhibition_time() {
            return exhibition_time;
        }

        public int getFile_type() {
            return file_type;
        }

        public String getImages_url() {
            return images_url;
        }

        public String getLink() {
            return link;
        }

        public int getNative_redirect() {
            return native_redirect;
        }

        public long getNews_id() {
            return news_id;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getShare_img_url() {
            return share_img_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_redirect() {
            return is_redirect;
        }

        public void setAdvance_id(long advance_id) {
            this.advance_id = advance_id;
        }

        public void setAdvance_time(long advance_time) {
            this.advance_time = advance_time;
        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExhibition_time(int exhibition_time) {
            this.exhibition_time = exhibition_time;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        public void setIs_redirect(boolean is_redirect) {
            this.is_redirect = is_redirect;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNative_redirect(int native_redirect) {
            this.native_redirect = native_redirect;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isPushExistMainActivity() {
            return isPushExistMainActivity;
        }

        public void setPushExistMainActivity(boolean pushExistMainActivity) {
            isPushExistMainActivity = pushExistMainActivity;
        }

        public int getPage_type() {
            return page_type;
        }

        public void setPage_type(int page_type) {
            this.page_type = page_type;
        }
    }

    /**
     * Maps int color codes to two constants, where BLACK carries 0 and WHITE carries 1.
     */
    public enum EnumSysFontColor {
        BLACK(0),
        WHITE(1);

        /**
         * Set once by the constructor from the constant's declaration; getColor returns it.
         */
        int color;

        EnumSysFontColor(int color) {
            this.color = color;
        }

        /**
         * Only 1 returns WHITE; 0 and every other int, such as 2 or -1, fall through to BLACK, so
         * an unknown code never yields null. getSysFontColor(WHITE.getColor()) gives back WHITE.
         */
        public static EnumSysFontColor getSysFontColor(int color) {
            switch (color) {
                case 1:
                    return WHITE;
                default:
                    return BLACK;
            }
        }

        public int getColor() {
            return color;
        }
    }
}
