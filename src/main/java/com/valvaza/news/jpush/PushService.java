package com.valvaza.news.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 集成推送 服务类
 */
public class PushService extends JCommonService{

}
