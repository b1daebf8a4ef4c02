/*
 * Models the payload of one page as a tree of mutable beans: a list of BannerBean items, a Game
 * with its GameListBean entries, a MissionBean with a FunctionEntrance and MissionListBean
 * entries, a list of RecommendBean items, and a description string. Values go in through setters
 * and come out through getters unchanged, except the description, which reads as an empty string
 * when unset. Every nested type is static, so each can be built without an outer instance, and
 * only BannerBean implements Serializable. Setters store list references as given.
 */
package com.valvaza.news.mctmine.model;

import java.io.Serializable;
import java.util.List;

public class MinePageEntity {

    /**
     * banner and recommend stay null until set, since no field initializer creates empty lists.
     */
    private List<BannerBean> banner;
    private Game game;
    private MissionBean mission;
    private List<RecommendBean> recommend;
    /**
     * The field is recommendDesc, but its accessors are spelled getRecommentDesc and
     * setRecommentDesc, so bean tools that map by accessors see a property named recommentDesc.
     */
    private String recommendDesc;

    /**
     * Maps null to an empty string so callers can use the result without a null check; a page with
     * no description yields "" and one set to "Top" yields "Top".
     */
    public String getRecommentDesc() {
        if (recommendDesc == null) {
            return "";
        }

        return recommendDesc;
    }

    /**
     * Stores null as given; the conversion to an empty string happens on read, not here.
     */
    public void setRecommentDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    /**
     * Returns the stored list or null; no empty-list default is applied, unlike getRecommentDesc.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public Game getGame() {
        return game;
    }

    public MissionBean getMission() {
        return mission;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Replaces the whole Game object; the previous one is not merged.
     */
    public void setGame(Game game) {
        this.game = game;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * Every field is a primitive or a String, so Java serialization of an instance needs nothing
     * further.
     */
    public static class BannerBean implements Serializable {

        /**
         * newsId and newsType are ints here but Strings in RecommendBean, so moving ids between
         * the two needs parsing or conversion.
         */
        private int newsId;
        private int newsType;
        /**
         * description, thumb and title are Strings that stay null until set.
         */
        private String description;
        private String thumb;
        /**
         * nativeRedirect and pageType are plain ints with no checks; the same pair appears in
         * GameListBean and RecommendBean.
         */
        private int nativeRedirect;
        private int pageType;
        private String title;
        private int type;
        private String url;
        /**
         * imageType and imageUrl are separate from thumb, and each may be null or 0 on its own.
         */
        private int imageType;
        private String imageUrl;
        private String lan;
        /**
         * id is a long, wider than the int newsId, so the two are not interchangeable without
         * checking the range.
         */
        private long id;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getNativeRedirect() {
            return nativeRedirect;
        }

        public void setNativeRedirect(int nativeRedirect) {
            this.nativeRedirect = nativeRedirect;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLan() {
            return lan;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }


        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }
    }

    /**
     * Groups an int state with a list of entries; state is not checked against whether the list is
     * empty or null.
     */
    public static class Game {

        private int state;

        private List<GameListBean> gameList;

        /**
         * Returns 0 when never set, the int default.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
        }

        /**
         * Nested inside Game yet static, so it holds no reference to a Game instance.
         */
        public static class GameListBean {
            private String desc;
            private String imgUrl;
            private String name;
            private int nativeRedirect;
            /**
             * openMethod sits beside nativeRedirect and pageType, and all three are independent
             * ints.
             */
            private int openMethod;
            private int pageType;
            private String url;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNativeRedirect() {
                return nativeRedirect;
            }

            public void setNativeRedirect(int nativeRedirect) {
                this.nativeRedirect = nativeRedirect;
            }

            public int getOpenMethod() {
                return openMethod;
            }

            public void setOpenMethod(int openMethod) {
                this.openMethod = openMethod;
            }

            public int getPageType() {
                return pageType;
            }

            public void setPageType(int pageType) {
                this.pageType = pageType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Bundles a FunctionEntrance, an int state and a list of MissionListBean; as in Game, nothing
     * ties state to the list.
     */
    public static class MissionBean {
        private FunctionEntrance functionEntrance;

        private int state;

        private List<MissionListBean> missionList;

        /**
         * Returns null until setFunctionEntrance is called.
         */
        public FunctionEntrance getFunctionEntrance() {
            return functionEntrance;
        }

        public void setFunctionEntrance(FunctionEntrance functionEntrance) {
            this.functionEntrance = functionEntrance;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<MissionListBean> getMissionList() {
            return missionList;
        }

        public void setMissionList(List<MissionListBean> missionList) {
            this.missionList = missionList;
        }

        /**
         * Each int field is paired by name with a URL String: coinMall with coinMallUrl,
         * coinLottery with coinLotteryUrl, and coinDouble with coinDoubleUrl. Nothing checks that
         * a URL is set when its int is.
         */
        public static class FunctionEntrance {

            private int coinMall;
            private String coinMallUrl;
            private int coinLottery;
            private String coinLotteryUrl;
            private int coinDouble;
            private String coinDoubleUrl;

            public int getCoinDouble() {
                return coinDouble;
            }

            public void setCoinDouble(int coinDouble) {
                this.coinDouble = coinDouble;
            }

            public String getCoinDoubleUrl() {
                return coinDoubleUrl;
            }

            public void setCoinDoubleUrl(String coinDoubleUrl) {
                this.coinDoubleUrl = coinDoubleUrl;
            }

            public int getCoinMall() {
                return coinMall;
            }

            public void setCoinMall(int coinMall) {
                this.coinMall = coinMall;
            }

            public String getCoinMallUrl() {
                return coinMallUrl;
            }

            public void setCoinMallUrl(String coinMallUrl) {
                this.coinMallUrl = coinMallUrl;
            }

            public int getCoinLottery() {
                return coinLottery;
            }

            public void setCoinLottery(int coinLottery) {
                this.coinLottery = coinLottery;
            }

            public String getCoinLotteryUrl() {
                return coinLotteryUrl;
            }

            public void setCoinLotteryUrl(String coinLotteryUrl) {
                this.coinLotteryUrl = coinLotteryUrl;
            }
        }

        /**
         * Holds a name, an int type and a description, each returned as stored.
         */
        public static class MissionListBean {
            private String name;
            private int type;
            private String description;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

    /**
     * Besides link and icon, carries coin and type ints and the same nativeRedirect, openMethod
     * and pageType trio as GameListBean.
     */
    public static class RecommendBean {

        private String icon;
        /**
         * This id is an int, while BannerBean uses a long id.
         */
        private int id;
        private String link;
        private String newsFeature;
        /**
         * newsId and newsType are Strings, so an absent value is null rather than 0.
         */
        private String newsId;
        private String newsType;
        private String title;
        private int nativeRedirect;
        private int openMethod;
        private int pageType;
        /**
         * coin is an int, so values above 2147483647 cannot be held.
         */
        private int coin;
        /**
         * type is separate from newsType and newsFeature, and each is stored independently.
         */
        private int type;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNewsFeature() {
            return newsFeature;
        }

        public void setNewsFeature(String newsFeature) {
            this.newsFeature = newsFeature;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * nativeRedirect, openMethod and pageType are returned as stored, and decoding them is
         * left to callers.
         */
        public int getNativeRedirect() {
            return nativeRedirect;
        }

        public void setNativeRedirect(int nativeRedirect) {
            this.nativeRedirect = nativeRedirect;
        }

        public int getOpenMethod() {
            return openMethod;
        }

        public void setOpenMethod(int openMethod) {
            this.openMethod = openMethod;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
