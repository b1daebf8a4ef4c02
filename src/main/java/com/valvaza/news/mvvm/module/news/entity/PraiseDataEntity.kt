/*
 * Holds whether an item is praised and its praise count, both mutable.
 */
package com.valvaza.news.mvvm.module.news.entity

class PraiseDataEntity(
        var isPraise: Boolean,
        var praiseCount: Int
)
