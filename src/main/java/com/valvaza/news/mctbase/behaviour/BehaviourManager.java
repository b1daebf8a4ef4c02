/*
 * Keeps one process-wide registry of behaviour objects, so callers can fill in and post the same
 * event object from several places. Most getters create their object on the first call and return
 * that same instance afterwards. Each reset method replaces the held instance with a new one, and
 * the old object is then no longer reachable through the manager. createBehaviour and the two
 * static factories skip the registry and build a new object on every call. All state lives in the
 * instance fields of the single object returned by getInstance.
 */
package com.valvaza.news.mctbase.behaviour;

import com.valvaza.news.mctbase.behaviour.app.AppNewLogoutBehaviour;
import com.valvaza.news.mctbase.behaviour.app.AppWakeMiniBehaviour;
import com.valvaza.news.mctbase.behaviour.app.DeviceBehaviour;
import com.valvaza.news.mctbase.behaviour.app.ExceptionBehaviour;
import com.valvaza.news.mctchannel.behaviour.ChannelChangeBehaviour;
import com.valvaza.news.mctlogin.behaviour.LoginBehaviour;
import com.valvaza.news.mctmine.behaviour.MineBehaviour;
import com.valvaza.news.mctnews.detail.behaviour.MainBehaviour;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.list.behaviour.DislikeBehaviour;
import com.valvaza.news.mctnews.list.behaviour.NewsListBehaviour;
import com.valvaza.news.mctsearch.behaviour.SearchBehaviour;
import com.valvaza.news.mctvideo.behaviour.VideoDetailBehaviour;
import com.valvaza.news.mctvideo.behaviour.VideoListBehaviour;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;

/**
 * Behaviour (行为)管理类
 *
 */
public class BehaviourManager {
    /**
     * Created lazily by getInstance; it stays null until the first call.
     */
    private static BehaviourManager instance = null;
    /**
     * Each field below holds the shared instance for one event type and stays null until its
     * getter or reset method first runs.
     */
    private LoginBehaviour loginBehaviour;
    private NewsListBehaviour newsListBehaviour;
    private DislikeBehaviour dislikeBehaviour;
    private SearchBehaviour searchBehaviour;
    private NewsDetailBehaviour newsDetailBehaviour;
    private VideoListBehaviour videoListBehaviour;
    private VideoDetailBehaviour videoDetailBehaviour;
    private MineBehaviour mineBehaviour;
    private ExceptionBehaviour exceptionBehaviour;
    private ChannelChangeBehaviour channelChangeBehaviour;
    /**
     * Only resetDeviceBehaviour assigns this field, and no getter returns it, so each reset hands
     * back a fresh object.
     */
    private DeviceBehaviour deviceBehaviour;
    private MainBehaviour mainBehaviour;
    private ClickActionBehaviour clickActionBehaviour;


    /**
     * Private so that instances come only from getInstance.
     */
    private BehaviourManager() {
        super();
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static BehaviourManager getInstance() {
        // The first check avoids locking once the instance exists. The second check runs while
        // holding the monitor of Object.class and stops a thread that waited on the lock from
        // building a second manager.
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null)
                    instance = new BehaviourManager();
            }
        }
        return instance;
    }

    /**
     * Lazy getter: the first call constructs the object, and later calls return the same one until
     * resetLoginBehaviour replaces it. The other get methods follow the same pattern.
     */
    public LoginBehaviour getLoginBehaviour() {
        if (loginBehaviour == null)
            loginBehaviour = new LoginBehaviour();
        return loginBehaviour;
    }

    public NewsListBehaviour getNewsListBehaviour() {
        if (newsListBehaviour == null)
            newsListBehaviour = new NewsListBehaviour();
        return newsListBehaviour;
    }

    public DislikeBehaviour getDislikeBehaviour() {
        if (dislikeBehaviour == null)
            dislikeBehaviour = new DislikeBehaviour();
        return dislikeBehaviour;
    }

    public SearchBehaviour getSearchBehaviour() {
        if (searchBehaviour == null)
            searchBehaviour = new SearchBehaviour();
        return searchBehaviour;
    }

    public NewsDetailBehaviour getNewsDetailBehaviour() {
        if (newsDetailBehaviour == null)
            newsDetailBehaviour = new NewsDetailBehaviour();
        return newsDetailBehaviour;
    }

    public VideoListBehaviour getVideoListBehaviour() {
        if (videoListBehaviour == null)
            videoListBehaviour = new VideoListBehaviour();
        return videoListBehaviour;
    }

    public VideoDetailBehaviour getVideoDetailBehaviour() {
        if (videoDetailBehaviour == null)
            videoDetailBehaviour = new VideoDetailBehaviour();
        return videoDetailBehaviour;
    }

    public MineBehaviour getMineBehaviour() {
        if (mineBehaviour == null)
            mineBehaviour = new MineBehaviour();
        return mineBehaviour;
    }

    public ExceptionBehaviour getExceptionBehaviour() {
        if (exceptionBehaviour == null)
            exceptionBehaviour = new ExceptionBehaviour();
        return exceptionBehaviour;
    }

    public ChannelChangeBehaviour getChannelChangeBehaviour() {
        if (channelChangeBehaviour == null)
            channelChangeBehaviour = new ChannelChangeBehaviour();
        return channelChangeBehaviour;
    }

    /**
     * Always installs a new LoginBehaviour, whether or not one existed, and returns it; references
     * obtained earlier from getLoginBehaviour still point at the old object.
     */
    public LoginBehaviour resetLoginBehaviour() {
        if (loginBehaviour != null) {
            loginBehaviour = null;
        }
        loginBehaviour = new LoginBehaviour();
        return loginBehaviour;
    }

    public ChannelChangeBehaviour resetChannelChangeBehaviour() {
        if (channelChangeBehaviour != null) {
            channelChangeBehaviour = null;
        }
        channelChangeBehaviour = new ChannelChangeBehaviour();
        return channelChangeBehaviour;
    }

    /**
     * Same replace-and-return pattern as resetLoginBehaviour; after this call getNewsListBehaviour
     * returns the new object.
     */
    public NewsListBehaviour resetNewsListBehaviour() {
        if (newsListBehaviour != null) {
            newsListBehaviour = null;
        }
        newsListBehaviour = new NewsListBehaviour();
        return newsListBehaviour;
    }

    public DeviceBehaviour resetDeviceBehaviour() {
        if (deviceBehaviour != null) {
            deviceBehaviour = null;
        }
        deviceBehaviour = new DeviceBehaviour();
        return deviceBehaviour;
    }

    public DislikeBehaviour resetDislikeBehaviour() {
        if (dislikeBehaviour != null) {
            dislikeBehaviour = null;
        }
        dislikeBehaviour = new DislikeBehaviour();
        return dislikeBehaviour;
    }

    public SearchBehaviour resetSearchBehaviour() {
        if (searchBehaviour != null) {
            searchBehaviour = null;
        }
        searchBehaviour = new SearchBehaviour();
        return searchBehaviour;
    }

    public NewsDetailBehaviour resetNewsDetailBehaviour() {
        if (newsDetailBehaviour != null) {
            newsDetailBehaviour = null;
        }
        newsDetailBehaviour = new NewsDetailBehaviour();
        return newsDetailBehaviour;
    }

    public VideoListBehaviour resetVideoListBehaviour() {
        if (videoListBehaviour != null) {
            videoListBehaviour = null;
        }
        videoListBehaviour = new VideoListBehaviour();
        return videoListBehaviour;
    }

    public VideoDetailBehaviour resetVideoDetailBehaviour() {
        if (videoDetailBehaviour != null) {
            videoDetailBehaviour = null;
        }
        videoDetailBehaviour = new VideoDetailBehaviour();
        return videoDetailBehaviour;
    }

    public ExceptionBehaviour resetExceptionBehaviour() {
        if (exceptionBehaviour != null) {
            exceptionBehaviour = null;
        }
        exceptionBehaviour = new ExceptionBehaviour();
        return exceptionBehaviour;
    }

    /**
     * There is no matching reset method, so the instance created here lives as long as the
     * manager.
     */
    public MainBehaviour getMainBehaviour() {
        if (mainBehaviour == null)
            mainBehaviour = new MainBehaviour();
        return mainBehaviour;
    }

    /**
     * This shared instance is separate from the objects createBehaviour returns; filling in one
     * does not touch the other.
     */
    public ClickActionBehaviour getClickActionBehaviour() {
        if (clickActionBehaviour == null)
            clickActionBehaviour = new ClickActionBehaviour();
        return clickActionBehaviour;
    }

    /** The name the push receiver uses for {@link #getMainBehaviour()}. */
    public MainBehaviour getBehaviour() {
        // Delegates, so both method names share one MainBehaviour instance.
        return getMainBehaviour();
    }

    /** A fresh click-action behaviour for one report (not the shared instance). */
    public ClickActionBehaviour createBehaviour() {
        // Not stored, so the fields of each returned object start from their defaults.
        return new ClickActionBehaviour();
    }

    //独立,每次新建
    public static AppWakeMiniBehaviour createAppWakeMiniBehaviour(){
        // Static, so callers can build one without going through getInstance.
        return new AppWakeMiniBehaviour();
    }

    //独立,每次新建
    public static AppNewLogoutBehaviour createAppNewLogoutBehaviour(){
        // Static and never cached, like createAppWakeMiniBehaviour.
        return new AppNewLogoutBehaviour();
    }
}
