/*
 * Holds a currency code and a private rate that is read through getRate. They default to null and
 * 0.0.
 */
package com.valvaza.news.mvvm.common.data.model

/**
 * One exchange rate against the US dollar: 1 USD = rate units of the currency charCode.
 */
class MoneyRate(val charCode: String? = null, private val rate: Double = 0.0) {
    fun getRate(): Double = rate
}
