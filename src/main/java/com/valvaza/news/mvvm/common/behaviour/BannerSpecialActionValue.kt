/*
 * Holds an entrance code and a banner id as one behaviour action value.
 */
package com.valvaza.news.mvvm.common.behaviour

class BannerSpecialActionValue(var entrance: Int, var bannerId: Long)
