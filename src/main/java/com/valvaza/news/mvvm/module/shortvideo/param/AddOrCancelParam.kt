/*
 * Pairs a list row with the praise direction of a result.
 */
package com.valvaza.news.mvvm.module.shortvideo.param

data class AddOrCancelParam(val position: Int, val isAddPraise: Boolean)
