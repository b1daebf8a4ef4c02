package com.valvaza.news.mctlife.entity

import com.valvaza.news.mvvm.common.data.model.CommonModel

/**
 * 转发实体类
 */
class ForwardEntity(
    val id: String? = "",                     //动态主键id
    val actionType: Int = 0,                  //动态类型  1文字 2单张图片 3多张图片 4文章 5视频
    val sourceType: String? = "",             //来源：1app 2h5页面
    val gravatar: String? = "",               //头像
    val title: String? = "",                  //标题
    val releaseArea: String? = "",            //发布地区
    val summary: String? = "",                //摘要（文字动态为空）
    val description: String? = "",            //详细介绍
    val thumbs: String? = "",                 //缩略图json
    val actionId: String? = "",               //动态id
    val memberId: String? = "",               //用户id
    val nickName: String? = "",               //昵称
    val releaseTime: Long = 0,           //前端显示发布时间
    val updateTime: String? = "",             //更新时间
    val createTime: Long = 0,            //创建时间
    val isApprove: Int = 0,                   //用户是否点赞
    val address: String? = "",                //发布地址
    val lan: String? = "",                    //语言
    val isDeleted: Int = 0,                   //是否删除，0正常 1删除
    val upCount: Int = 0,                     //点赞数
    val forwardCount: Int = 0,                //转发数
    val shareCount: Int = 0,                  //分享数
    val favoriteCount: Int = 0,               //收藏数
    val reportCount: Int = 0,                 //举报数
    val reviewCount: Int = 0,                 //评论数
    val clickCount: Int = 0,                  //单击数
    val longitude: String? = "",              //经度
    val videoUrl: String? = "",               //视频URL
    val latitude: String? = "",               //纬度
    val videoSize: String? = "",              //视频大小
    val duration: String? = "",               //视频时长
    val provinceId: String? = "",             //省份编码
    val appVersion: String? = "",             //APP版本
    val width: String? = "",                  //图片宽度
    val height: String? = "",                 //图片高度
    val newsId: String? = "",                 //新闻ID
    val remark: String? = "",                 //备注
    val deleteTime: String? = "",             //删除时间
    val updateBy: String? = "",               //修改人
    val createBy: String? = "",               //创建人
    val targetNickName: String? = "",         //@昵称
    val version: String? = "",                //版本
    val newsType: Int = 0,                    //新闻类型
    val originalNewsType: Int = 0,            //原新闻类型
    val originalNewsId: Long = 0,        //原新闻ID
    val shortTitle: String? = "",             //短标题
    val newsTitle: String? = "",              //新闻标题
    val newsSummary: String? = "",            //新闻摘要
    val isValid: Int = 0,                     //是否有效
    val memberName: String? = "",             //用户名
    val isCertification: Int = 0,             //是否为认证用户
    val authorId: String? = "",               //作者ID
    val authorName: String? = "",             //作者用户名
    val authorHeadImg: String? = "",          //作者头像图片
    val relationShip: Int = 0,                //用户与作者的关系 0：陌生人 1：关注 2：好友
    val isSelf: Boolean = false,              //是否是用户自己的动态
    val reviewPraiseMemberSet: List<String>? = ArrayList(),         //返回说说为点赞的米粉昵称列表
    val reviewPraiseUserSet: List<String>? = ArrayList(),           //返回米粉点赞过的评论列表
    val dynamicPraiseMemberSet: List<String>? = ArrayList(),        //出现的点赞米粉列表
    val dynamicPraiseUserSet: List<String>? = ArrayList(),          //对动态点赞过的用户
    val lifeForward: String? = "",            //转发内容
    val imageList: String? = "",              //图片列表
    val forwardMemberList: List<String>? = ArrayList()               //转发动态的用户头像列表
) : CommonModel()
