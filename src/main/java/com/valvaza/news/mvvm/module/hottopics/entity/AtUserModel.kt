package com.valvaza.news.mvvm.module.hottopics.entity

/**
 * @用户模型
 */
class AtUserModel(val userId: Long, val userName:String)
