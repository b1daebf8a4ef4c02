package com.valvaza.news.mctnews.bean

/**
 * 权限申请的结果
 */
class PermissionResult(val permissionName: String, val permissionState:Int)
