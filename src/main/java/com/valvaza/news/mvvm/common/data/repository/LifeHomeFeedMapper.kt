/*
 * Flattens nested card lists into one list in their original order, so [[a, b], [c]] becomes [a,
 * b, c], and an empty outer list gives an empty result.
 */
package com.valvaza.news.mvvm.common.data.repository

import com.valvaza.news.mctlife.entity.LifeRecommendation
import io.reactivex.functions.Function

internal object LifeHomeFeedMapper :
    Function<List<List<LifeRecommendation.CardInfo>>, List<LifeRecommendation.CardInfo>> {

    @Throws(Exception::class)
    override fun apply(list: List<List<LifeRecommendation.CardInfo>>): List<LifeRecommendation.CardInfo> {
        val mFeast = ArrayList<LifeRecommendation.CardInfo>()
        for (cardInfos in list) {
            mFeast.addAll(cardInfos)
        }
        return mFeast
    }
}
