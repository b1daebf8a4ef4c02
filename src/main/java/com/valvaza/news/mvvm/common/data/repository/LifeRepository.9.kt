package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctlife.entity.LifeRecommendation
import com.valvaza.news.mctutils.FlavorUtils
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.news.mvvm.common.data.model.MoneyRate
import com.valvaza.news.mvvm.common.data.model.TopicTopLife
import com.valvaza.news.mvvm.common.data.network.api.LifeApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single

class LifeRepository(
    private val lifeApi: LifeApiService,
    private val cacheManager: CacheManager
) : BaseRepository() {

    companion object {
        private const val key_life_banners = "life_head_banners_"
        private const val key_life_topic_top_life = "lastTopicTopLife"
        private const val key_life_topic_recommendation = "life_recommendation_json_cache"
        private const val key_life_entrance_icon_version = "life_icon_entrance_version"
        private const val key_life_money_rate_list = "money_rate_json_cache"
    }

    /**
     * Entrance list for the current language and market channel, delivered on the main thread.
     */
    fun entranceList(): Single<List<EntranceCard>> {
        // 按当前语言选择入口列表，默认中文
        val language = when {
            cacheManager.isChinese() -> "Zh"
            cacheManager.isEnglish() -> "Us"
            cacheManager.isCambodia() -> "Km"
            else -> "Zh"
        }
        return lifeApi.getEntranceList(language, FlavorUtils.getChannelName())
            .map {
                // A missing data field becomes an empty list rather than a null emission.
                it.data ?: emptyList()
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun getHomeFeedList(page: Int, pageSize: Int): Single<List<LifeRecommendation.CardInfo>> {
        return lifeApi.getHomeFeedList(page, pageSize)
            .map {
                it.data
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun tipCount(entranceCards: List<EntranceCard>): Single<List<EntranceCard>> {
        // The response of this call is never used: the same cards passed in are emitted on success
        // and on error, so this only waits for the request to finish.
        return lifeApi.getAdIcon()
            .map { entranceCards }
            .onErrorReturn { entranceCards }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun updateBannerCache(value: List<LifeBannerEntity>) {
        cacheManager.saveCacheToSP(
            /*你所要缓存的key*/
            key_life_banners,
            /*被缓存的值*/
            value,
            true
        )
    }

    fun updateLastTopicTopLifeCache(life: TopicTopLife?) {
        cacheManager.saveCacheToSP(
            /*你所要缓存的key*/
            key_life_topic_top_life,
            /*被缓存的值*/
            life,
            true
        )
    }


    fun updateIconEntranceVersion(version: Int) {
        cacheManager.sp.putInt(
            /*你所要缓存的key*/
            key_life_entrance_icon_version,
            /*被缓存的值*/
            version,
            true
        )
    }

    private fun wrapRateText(list: List<MoneyRate>): List<String> {
        // 1 USD=1.17867 SGD
        val moneyArray = ArrayList<String>(list.size)
        list.forEach {
            // A rate of 1.17867 with charCode SGD gives "1 USD=1.17867SGD"; no space is inserted
            // before the code.
            moneyArray.add("1 USD=${it.getRate()}${it.charCode}")
        }
        return moneyArray
    }

    fun iconEntranceVersion(): Int {
        // Returns 1 when no version has been stored yet.
        return cacheManager.sp.getInt(
            key_life_entrance_icon_version,
            1,
            true
        )
    }


    fun queryLastTopicTopLife(): Single<TopicTopLife> {
        // The empty string is only a seed value; it lets the cache read in map run on the io
        // scheduler instead of on the caller's thread.
        return Single.just("")
            .map {
                cacheManager.getCacheFromSP(
                    /*完整的key（唯一的）*/
                    key_life_topic_top_life,
                    /*实体类.class*/
                    TopicTopLife::class.java,
                    null,
                    true
                ) as TopicTopLife?
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun queryTopicTopLife(): Single<TopicTopLife> {
        return lifeApi.getTopicTopLife()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * With local true a network failure falls back to the cached copy; with false the error
     * reaches the subscriber. Both paths overwrite the cache on success.
     */
    fun recommendation(local: Boolean): Single<List<LifeRecommendation>> {
        if (local) {
            //从网络读取，失败时读取缓存
            return lifeApi.recommendation().map {
                // The response is cached before it is emitted, so a later failure with local true
                // can serve it.
                cacheManager.saveCacheToSP(
                    /*你所要缓存的key*/
                    key_life_topic_recommendation,
                    /*被缓存的值*/
                    it,
                    true
                )
                it
            }
                .onErrorReturn {
                    val cache = cacheManager.getCacheFromSP(
                        /*完整的key（唯一的）*/
                        key_life_topic_recommendation,
                        /*实体类.class*/
                        LifeRecommendation::class.java,
                        List::class.java,
                        true
                    ) as List<LifeRecommendation>?
                    cache ?: emptyList()
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
        } else {
            //从网络读取
            return lifeApi.recommendation().map {
                cacheManager.saveCacheToSP(
                    /*你所要缓存的key*/
                    key_life_topic_recommendation,
                    /*被缓存的值*/
                    it,
                    true
                )
                it
            }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
        }
    }

    fun moneyRate(): Single<List<String>> {
        return lifeApi.moneyRate().map {
            val list = wrapRateText(it)
            // The formatted strings are saved, not the raw rates, so moneyRateCache hands back the
            // display text without formatting it again.
            cacheManager.saveCacheToSP(
                /*你所要缓存的key*/
                key_life_money_rate_list,
                /*被缓存的值*/
                list,
                true
            )
            list
        }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun moneyRateCache(): Single<List<String>> {
        // The empty string only seeds the chain so that the cache read runs on the io scheduler.
        return Single.just("")
            .map {
                cacheManager.getCacheFromSP(
                    /*完整的key（唯一的）*/
                    key_life_money_rate_list,
                    /*实体类.class*/
                    String::class.java,
                    List::class.java,
                    true
                ) as List<String>?
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }
}
