/*
 * Turns an entrance response into a card list. For a newer version it first filters and counts
 * icons over a mutable copy, then starts icon preloads whose shared counter decides when the
 * version and the list get stored.
 */
package com.valvaza.news.mvvm.common.data.repository

import androidx.core.util.Consumer
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.news.mvvm.common.data.model.EntranceRsp
import io.reactivex.functions.Function

/**
 * 非中文环境下移除类型为5的卡片；
 * 入口版本更新时预加载全部图标，全部完成后缓存入口数据。
 */
internal class LifeEntranceListMapper(private val repository: LifeRepository) : Function<EntranceRsp, List<EntranceCard>> {
        @Throws(Exception::class)
        override fun apply(source: EntranceRsp): List<EntranceCard> {
            // Works on a copy, so removals never touch the response's own list.
            val data = source.data.toMutableList()
            val version = source.version
            val isChina = repository.cacheManager.isChinese
            // When the version is not newer than the stored one, the list goes back with only the
            // locale filtering, and no preloading.
            if (version <= repository.iconEntranceVersion()) {
                return data.filter { !(it.type == 5 && !isChina) }
            }

            // Only entries with a non-empty icon are counted; this total is the number of
            // callbacks awaited before saving.
            var allIconSize = 0
            val cardIterator = data.iterator()
            while (cardIterator.hasNext()) {
                val ec = cardIterator.next()
                if (ec.type == 5 && !isChina) {
                    // 非中文环境不展示该类卡片
                    cardIterator.remove()
                    continue
                }
                val entrance = ec.entrance
                entrance?.let {
                    for (el in it) {
                        if (!el.icon.isNullOrEmpty()) {
                            allIconSize++ // 统计图标总数
                        }
                        el.cardType = ec.type
                    }
                }
            }

            var index = 0

            var iconPosition = 0
            for (ec in data) {
                val entrance = ec.entrance ?: continue

                for (el in entrance) {
                    // Each entry gets an increasing key: lifeicon1, lifeicon2 and so on. With two
                    // cards holding 3 and 2 iconed entries, allIconSize is 5 and the fifth
                    // callback saves. With zero counted icons, ++index never equals 0, so nothing
                    // is saved.
                    repository.cacheManager.preloadImageRes(el.icon,"lifeicon"+(++iconPosition),"life_icon_image",
                        Consumer{img->
                            el.icon=img
                            if(++index==allIconSize){
                                if(data.isNotEmpty()){
                                    repository.updateIconEntranceVersion(version)
                                    repository.cacheManager.saveCacheToSP("cache_new_life_feed_icon",data,true)
                                }
                            }
                        })
                }
            }
            // Returns before the preloads finish; the copied list holds the same entry objects, so
            // later callbacks still replace their icon.
            return data.toList()
        }

}
