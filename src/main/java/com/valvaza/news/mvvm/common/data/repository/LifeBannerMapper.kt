/*
 * Marks every banner in a freshly loaded list as not cached, changing the entities in place and
 * returning the same list instance.
 */
package com.valvaza.news.mvvm.common.data.repository

import com.valvaza.news.mctlife.entity.LifeBannerEntity
import io.reactivex.functions.Function

internal object LifeBannerMapper : Function<List<LifeBannerEntity>, List<LifeBannerEntity>> {

    @Throws(Exception::class)
    override fun apply(source: List<LifeBannerEntity>): List<LifeBannerEntity> {
        for (entity in source) {
            entity.setCache(false)
        }
        return source
    }
}
