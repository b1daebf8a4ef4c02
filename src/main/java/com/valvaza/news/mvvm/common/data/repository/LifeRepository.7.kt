package com.valvaza.news.mvvm.common.data.repository

import androidx.core.util.Consumer
import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctlife.entity.MoneyRate
import com.valvaza.news.mvvm.common.data.network.api.LifeApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class LifeRepository(
    private val lifeApi: LifeApiService,
    val cacheManager: CacheManager, schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    private fun wrapRateText(list: List<MoneyRate>?): MutableList<String>? {
        // A null or empty list returns null rather than an empty list, so callers must handle
        // null.
        if (list.isNullOrEmpty()) return null
        val rates = mutableListOf<String>()
        // For Cambodia or English, each rate becomes one line using the Khmer names, with 2
        // decimals and no pairing.
        if (cacheManager.isCambodia() || cacheManager.isEnglish()) {
            for (rate in list) {
                val text =
                    String.format("1%s=%.2f%s", rate.fromCurrencyNameKh, rate.rate, rate.toCurrencyNameKh)
                rates.apply { add(text) }
            }
            return rates
        }
        val rateRow = mutableListOf<String>()
        for (bean in list) {
            // Currency ids "1" and "2" are shown with 2 decimals and every other id with 4, so
            // rate 0.000245 reads 0.0002 rather than 0.00.
            var text = if ("2" == bean.fromCurrencyId || "1" == bean.fromCurrencyId) {
                //币种1和2保留2位小数，其他币种保留4位小数
                String.format(
                    "1%s(%s)=%.2f%s(%s)",
                    bean.fromCurrencyName,
                    bean.fromCurrencyNameEn,
                    bean.rate,
                    bean.toCurrencyName,
                    bean.toCurrencyNameEn
                )
            } else {
                String.format(
                    "1%s(%s)=%.4f%s(%s)",
                    bean.fromCurrencyName,
                    bean.fromCurrencyNameEn,
                    bean.rate,
                    bean.toCurrencyName,
                    bean.toCurrencyNameEn
                )
            }
            rateRow.add(text)
        }

        val layoutRateRow = mutableListOf<String>()
        val rateListSize = rateRow.size
        val maxRateBeans: Int
        // Rows are paired two per entry, so 4 rates give 2 entries; maxRateBeans is set here but
        // never read.
        if (rateListSize % 2 == 0) {
            maxRateBeans = rateListSize / 2
            for (i in 0 until rateListSize) {
                if (i % 2 == 0) {
                    var layoutText = String.format("%s\n%s", rateRow[i], rateRow[i + 1])
                    layoutRateRow.add(layoutText)
                }
            }

        } else {
            // With an odd count the last rate stands alone: 5 rates give entries (0,1), (2,3) and
            // (4), and maxRateBeans = 3.
            val middle = rateListSize / 2
            maxRateBeans = middle + 1

            for (i in 0 until rateListSize) {
                // This check must come before the pairing branch, or i + 1 would run past the end
                // for the last index.
                if (i == rateListSize - 1) {
                    var layoutText = String.format("%s", rateRow[i])
                    layoutRateRow.add(layoutText)
                } else {
                    if (i % 2 == 0) {
                        val layoutText = String.format("%s\n%s", rateRow[i], rateRow[i + 1])
                        layoutRateRow.add(layoutText)
                    }
                }
            }
        }

        return layoutRateRow
    }

    fun banner(): Single<List<LifeBannerEntity>> {
        return lifeApi.getLifeBanners()
            .map { it.onEach { bean -> bean.cache = false } }
            .onErrorReturn {
                //看看有没有缓存
                val cache = cacheManager.getCacheFromSP<List<LifeBannerEntity>>(
                    "life_head_banners_",
                    LifeBannerEntity::class.java,
                    MutableList::class.java,
                    true
                ) ?: listOf()
                // On any network error the saved banners are returned, marked as cached; with
                // nothing saved the result is an empty list instead of an error.
                cache?.onEach { bean ->
                    bean.cache = true // 这里设置为缓存
                }

            }
            .subscribeOn(schedulersProvider.network())
            .observeOn(schedulersProvider.mainThread())
    }

    fun downLoadImage(url: String?, pathKey: String?, callback: Consumer<String>): Disposable {
        // The image preload runs on the network scheduler, and the returned Disposable lets the
        // caller cancel it.
        return schedulersProvider.network().scheduleDirect {
            cacheManager.preloadImageRes(url, pathKey, "life_icon_image", callback)
        }
    }

    companion object
}
