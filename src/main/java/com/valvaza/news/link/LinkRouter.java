/*
 * Builds H5 page URLs from base URLs held by UrlManager. The open methods start LifeItemActivity
 * with those URLs, while the get and build methods only return strings. The three type routers map
 * numeric or string type codes to path templates, and a code with no match leaves the URL empty so
 * nothing opens. The dynamic and video openers target /dynamicsDetail/ or /dynamicsVedio/. They
 * differ only in which LifeItemActivity starter they call and which extras they pass: auto-discuss
 * flag, list position, id, batch number, serialized dialog bean or auto-play.
 */
package com.valvaza.news.link;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctutils.SignUtils;

public class LinkRouter {
    /**
     * Returns only the URL; opening it is left to the caller.
     */
    public static String getCoinDoublingUrl(){
        return UrlManager.getInstance().getLifeUrl()+"/integral/coinDoubling";
    }
/**
 * The id and the signature are joined into one path segment. For example, type 3 and Id "12" give
 * the invite share URL, then /3/12, then the signature.
 */
public static String buildTypeUrl(int type,String Id){
        String shareId=Id+ SignUtils.getSignature();
        return String.format(UrlManager.getInstance().getInviteShareUrl()+"/%d/%s",type,shareId);
}
    /**
     * This is the prefix that most routes below build on; openTortUrl uses the non-living base
     * instead.
     */
    public static String getBaseUrl(){
        return UrlManager.getInstance().getLifeUrl();
    }

/**
 * summaryId becomes the count query parameter: 5 gives .../integral/prizeWheels?count=5.
 */
public static String getPrizeWheelsUrl(int summaryId){
        return UrlManager.getInstance().getLifeUrl()+"/integral/prizeWheels?count="+summaryId;
}

    /**
     * 取H5路由的最后一个path
     * @param topicId
     * @return
     */
    public static String getLastPathSegment(String topicId){
        // Null or empty input returns "" rather than failing in lastIndexOf.
        if(TextUtils.isEmpty(topicId)){
            return "";
        }
        // lastIndexOf returns -1 when there is no slash, so beginIndex is 0 and the whole string
        // comes back. For "a/b/c" beginIndex is 4 and the result is "c". A trailing slash gives
        // "".
        int beginIndex=topicId.lastIndexOf("/")+1;
        return topicId.substring(beginIndex);
    }
    public static void openTortUrl(Context context, String dykeyID, String growValue, String name) {
        // The three values become consecutive path segments in the order dykeyID, growValue, name.
        LifeItemActivity.start2(context, String.format(UrlManager.getInstance().getNonLivingUrl()+"/tort/%s/%s/%s", dykeyID, growValue, name));
    }

    /**
     * 打开(直播、优惠、招聘、图文、区域动态、区域求助)
     *
     * @param context
     */
    public static void openLifeDetail(Context context, int type, String id) {
        // Only types 1, 2, 3, 4, 7 and 8 have routes. Any other code leaves url empty and starts
        // nothing. A match always opens with position -1 and the tag Life.
        String url = "";
        if (type == 1) {//直播详情
            url = UrlManager.getInstance().getLifeUrl() + "/liveDetail/" + id;
        } else if (type == 2) {//优惠详情
            url = UrlManager.getInstance().getLifeUrl() + "/discountsDetail/" + id;
        } else if (type == 3) {//招聘详情
            url = UrlManager.getInstance().getLifeUrl() + "/recruitDetail/" + id;
        } else if (type == 4) {//图文详情
            url = UrlManager.getInstance().getLifeUrl() + "/typesList/merParticulars/" + id;
        } else if (type == 7) {//区域动态
            url = UrlManager.getInstance().getLifeUrl() + "/houseDetail/" + id;
        }else if(type==8){//区域求助
            url=UrlManager.getInstance().getLifeUrl()+"/askHelpIndex/askHelpDetatil/"+id;
        }
        if (!TextUtils.isEmpty(url)) {
            LifeItemActivity.startWithPosition(context, url, -1, "Life");
        }
    }

    /**
     * 打开生活详情
     *
     * @param context
     * @param id       文章详情id
     * @param targetId 详情页评论的id
     * @param type     发布类型（1直播、2优惠、3招聘、5互联网+、7区域动态、8区域求助）
     * @param asType   互联网+详情子类型（11动态、12视频动态）
     * @param ignore   为2时打开评论详情
     */
    public static void openDetailByType(Context context, int type, long id, long targetId, int asType, int ignore) {
        // When ignore is 2, a comment page is chosen and targetId goes into the path; otherwise
        // the item page uses id. Type 4 has no case here, unlike openLifeDetail, so it opens
        // nothing.
        String url = "";
        switch (type) {
            case 1://直播
                if (ignore == 2) {//显示直播评论页面
                    // This route puts the target id straight after "commentDetail/"; the
                    // type 7 comment route does the same.
                    url = UrlManager.getInstance().getLifeUrl() + "/liveDetail/commentDetail/" + targetId;
                } else {
                    url = UrlManager.getInstance().getLifeUrl() + "/liveDetail/" + id;
                }
                break;
            case 2://优惠
                url = UrlManager.getInstance().getLifeUrl() + "/discountsDetail/" + id;
                break;
            case 3://招聘
                url = UrlManager.getInstance().getLifeUrl() + "/recruitDetail/" + id;
                break;
            case 5://互联网+
                // Sub-types 11 and 12 share the same comment route, with the item id as the
                // objectId query parameter. Only the item page differs, dynamicsDetail versus
                // dynamicsVedio. Type 5 with any other asType leaves url empty.
                if (asType == 11) {
                    if (ignore == 2) {
                        url = UrlManager.getInstance().getLifeUrl() + "/dynamics/dycommentDetail/" + targetId + "?objectId=" + id;
                    } else {
                        url = UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id;
                    }
                } else if (asType == 12) {
                    if (ignore == 2) {
                        url = UrlManager.getInstance().getLifeUrl() + "/dynamics/dycommentDetail/" + targetId + "?objectId=" + id;
                    } else {
                        url = UrlManager.getInstance().getLifeUrl() + "/dynamicsVedio/" + id;
                    }
                }
                break;
            case 7:
                if (ignore == 2) {
                    url = UrlManager.getInstance().getLifeUrl() + "/houseDetail/housecomDetail/" + targetId;
                } else {
                    url = UrlManager.getInstance().getLifeUrl() + "/houseDetail/" + id;
                }
                break;
            case 8://区域求助
                if(ignore==2){//区域求助评论详情页
                    url=UrlManager.getInstance().getLifeUrl()+"/askHelpIndex/askHelpDetatil/askcommentDetatil/"+targetId;
                }else{//区域求助详情页
                    url=UrlManager.getInstance().getLifeUrl()+"/askHelpIndex/askHelpDetatil/"+id;
                }
                break;
        }
        if (!url.equals("")) {
            // Opens through start2, which takes no position or tag, unlike the other two type
            // routers.
            LifeItemActivity.start2(context, url);
        }
    }

    /**
     * 打开(直播、优惠、招聘、商铺、说说、区域动态、区域求助)下层详情
     *
     * @param context
     * @param type    type: 1(直播)、2(优惠)、3(招聘)、4(商铺/图文)、5(互联网+)、7(区域动态)、8(区域求助)
     * @param typeS    typeS: type为5时的子类型，取值同type
     * @param id      文章详情id
     * @param dataId  列表的id
     * @param position 帖子在列表的索引
     */
    public static void open(Context context, String type, String typeS, String id, String dataId, int position) {
        // For type "5", the sub-type typeS and the list id dataId pick the page; for every other
        // type, the type itself and id do. type must be non-null because equals is called on it,
        // and typeS is read only when type is "5". For example, type "5", typeS "2", dataId "9"
        // opens /discountsDetail/9.
        String url = "";
        if (type.equals("5")) {
            if (typeS.equals("1")) {//直播
                url = UrlManager.getInstance().getLifeUrl() + "/liveDetail/" + dataId;
            } else if (typeS.equals("2")) {//优惠
                url = UrlManager.getInstance().getLifeUrl() + "/discountsDetail/" + dataId;
            } else if (typeS.equals("3")) {//招聘
                url = UrlManager.getInstance().getLifeUrl() + "/recruitDetail/" + dataId;
            } else if (typeS.equals("7")) {//区域动态
                url = UrlManager.getInstance().getLifeUrl() + "/houseDetail/" + dataId;
            } else if (typeS.equals("4")) {//商铺
                url = UrlManager.getInstance().getLifeUrl() + "/typesList/merParticulars/" + dataId;
            } else if(typeS.equals("8")){//区域求助
                url=UrlManager.getInstance().getLifeUrl()+"/askHelpIndex/askHelpDetatil/"+dataId;
            }
        } else {
            if (type.equals("1")) {
                url = UrlManager.getInstance().getLifeUrl() + "/liveDetail/" + id;
            } else if (type.equals("2")) {
                url = UrlManager.getInstance().getLifeUrl() + "/discountsDetail/" + id;
            } else if (type.equals("3")) {
                url = UrlManager.getInstance().getLifeUrl() + "/recruitDetail/" + id;
            } else if (type.equals("7")) {
                url = UrlManager.getInstance().getLifeUrl() + "/houseDetail/" + id;
            } else if (type.equals("4")) {
                url = UrlManager.getInstance().getLifeUrl() + "/typesList/merParticulars/" + id;
            } else if (type.equals("8")) {
                url = UrlManager.getInstance().getLifeUrl() + "/askHelpIndex/askHelpDetatil/" + id;
            }
        }
        if (!url.equals("")) {
            // position is forwarded to startWithPosition with the tag Life, unlike openLifeDetail,
            // which always passes -1.
            LifeItemActivity.startWithPosition(context, url, position, "Life");
        }
    }

    /**
     * 打开动态详情
     *
     * @param context
     * @param id
     */
    public static void openDynamic(Context context, long id, boolean isAutoDiscuss) {
        // Opens through startWithComment with position -1, passing isAutoDiscuss through. Unlike
        // openDynamicTracked, the id reaches the activity only inside the URL.
        LifeItemActivity.startWithComment(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id, isAutoDiscuss, "Dynamic", -1);
    }

    /**
     * 打开动态详情，并传入本条动态的id
     *
     * @param context
     * @param id
     * @param isAutoDiscuss
     */
    public static void openDynamicTracked(Context context, long id, boolean isAutoDiscuss, int position) {
        // Same page as openDynamic, but through startWithNewsId, which also receives the list
        // position and the id as a separate argument.
        LifeItemActivity.startWithNewsId(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id, isAutoDiscuss, "Dynamic", position, id);
    }


    /**
     * 打开动态详情
     *
     * @param context
     * @param key             BusinessKey
     * @param isAutoFocusFlag 是否打开键盘 true为打开
     */
    public static void openDynamicByKey(Context context, String key, boolean isAutoFocusFlag) {
        // key is placed into the path as given, so a string key takes the place of the numeric id
        // used by openDynamic.
        LifeItemActivity.startWithComment(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + key, isAutoFocusFlag, "Dynamic", -1);
    }

    /**
     * 打开动态详情
     *
     * @param context
     * @param id
     * @param isAutoDiscuss
     * @param position
     * @param batchNo
     */
    public static void openDynamicDetail(Context context, long id, boolean isAutoDiscuss, int position, String batchNo) {
        // batchNo is appended as a plain query parameter; string concatenation turns a null
        // batchNo into "?batchNo=null".
        LifeItemActivity.startWithNewsId(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id + "?batchNo=" + batchNo, isAutoDiscuss, "Dynamic", position, id);
    }

    /**
     * 打开更多dialog 动态页面
     *
     * @param context
     * @param id
     * @param isAutoDiscuss
     * @param position
     * @param bean
     */
    public static void openDynamicWithDialog(Context context, long id, boolean isAutoDiscuss, int position, MoreDialogBean bean) {
        // The MoreDialogBean is serialized to a JSON string with fastjson before it is handed to
        // startWithMoreDialog.
        LifeItemActivity.startWithMoreDialog(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id, isAutoDiscuss, "Dynamic", position, id, JSON.toJSONString(bean));
    }

    public static void openDynamicInBatchWithDialog(Context context, long id, boolean isAutoDiscuss, int position, MoreDialogBean bean, String batchNo) {
        // Same as openDynamicWithDialog with ?batchNo= appended to the URL.
        LifeItemActivity.startWithMoreDialog(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id + "?batchNo=" + batchNo, isAutoDiscuss, "Dynamic", position, id, JSON.toJSONString(bean));
    }

    /**
     * 打开动态详情,直接打开
     *
     * @param context
     * @param id
     * @param isAutoDiscuss
     * @param position
     */
    public static void openNewsDetail(Context context, long id, boolean isAutoDiscuss, int position) {
        // Builds the same URL and makes the same starter call with the same arguments as
        // openDynamicTracked.
        LifeItemActivity.startWithNewsId(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsDetail/" + id, isAutoDiscuss, "Dynamic", position, id);
    }

    public static void openVideo(Context context, String videoId, boolean isAutoDiscuss, int position, boolean autoPlayState) {
        // videoId is used as a string path segment under /dynamicsVedio/, and autoPlayState is
        // forwarded to startWithVideoOrientation.
        LifeItemActivity.startWithVideoOrientation(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsVedio/" + videoId, isAutoDiscuss, "Dynamic", position, autoPlayState);
    }

    public static void openVideoDefault(Context context, String videoId, boolean isAutoDiscuss,boolean autoPlayState) {
        // Same as openVideo, with position fixed at -1.
        LifeItemActivity.startWithVideoOrientation(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsVedio/" + videoId, isAutoDiscuss, "Dynamic", -1, autoPlayState);
    }

    /**
     * 打开动态视频,直接打开
     *
     * @param context
     * @param id
     * @param isAutoDiscuss
     * @param position
     * @param autoPlayState
     */
    public static void openVideoById(Context context, long id, boolean isAutoDiscuss, int position, boolean autoPlayState) {
        // Variant taking a numeric id, which also passes the id as a separate argument through
        // startWithNewsIdAndOrientation.
        LifeItemActivity.startWithNewsIdAndOrientation(context, UrlManager.getInstance().getLifeUrl() + "/dynamicsVedio/" + id, isAutoDiscuss, "Dynamic", position, autoPlayState, id);
    }
}
