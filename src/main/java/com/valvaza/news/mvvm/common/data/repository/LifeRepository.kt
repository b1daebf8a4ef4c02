/*
 * Wraps the LifeApiService calls and the CacheManager cache for the life page into RxJava Singles,
 * and every Single-returning method here subscribes on the io scheduler and delivers on the main
 * thread. Several methods pair a network read with a cache entry. The recommendation and moneyRate
 * methods save each successful result, banner falls back to cached data on failure, and
 * moneyRateCache and queryLastTopicTopLife read stored entries back. Writer and reader therefore
 * meet only through the companion-object keys. Entrance cards come either from the server, by
 * language code and channel, or from a cache key with a built-in JSON fallback picked by the
 * language flags and the channel name. Exchange-rate responses are turned into display strings by
 * one of two private wrapRateText overloads.
 */
package com.valvaza.news.mvvm.common.data.repository

import androidx.core.util.Consumer
import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctlife.entity.LifeRecommendation
import com.valvaza.news.mctlife.entity.MoneyRate as LifeMoneyRate
import com.valvaza.news.mctutils.FlavorUtils
import com.valvaza.news.mctutils.JsonUtils
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.news.mvvm.common.data.model.EntranceRsp
import com.valvaza.news.mvvm.common.data.model.MoneyRate
import com.valvaza.news.mvvm.common.data.model.TopicTopLife
import com.valvaza.news.mvvm.common.data.network.api.LifeApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

/**
 * Holds the network service and the cache. The constructor parameter schedulersProvider is handed
 * to BaseRepository, and the methods below read it back through the inherited schedulersProvider
 * property to set threads. cacheManager is public, so callers reach the same cache and the same
 * language flags (isChinese, isEnglish, isCambodia) that drive the branches here. The class keeps
 * no state of its own between calls: every result is rebuilt from the service or from the cache
 * each time.
 */
class LifeRepository(
    private val lifeApi: LifeApiService,
    val cacheManager: CacheManager, schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    /**
     * Both private wrapRateText overloads take a List parameter, and List parameters erase to the
     * same JVM signature. Without this annotation the two declarations would clash at compile
     * time. The annotation renames only the bytecode method; Kotlin callers still write
     * wrapRateText and the compiler picks the overload by the list's element type.
     */
    @JvmName("wrapLifeRateText")
    private fun wrapRateText(list: List<LifeMoneyRate>?): MutableList<String>? {
        // A null or empty list yields null rather than an empty list, so every caller has to
        // handle null; the call in moneyRate applies an elvis to an empty list for that reason.
        if (list.isNullOrEmpty()) return null
        // Filled only on the isCambodia or isEnglish path. There each rate becomes exactly one
        // entry, with no pairing into two-line items.
        val rates = mutableListOf<String>()
        // When either flag is set, the fields ending in Kh are used and every rate gets two
        // decimals whatever its currency id, so both languages share this single format. Example:
        // fromCurrencyNameKh "A", rate 4100.5 and toCurrencyNameKh "B" give "1A=4100.50B". No
        // space or bracketed English name is added on this path.
        if (cacheManager.isCambodia || cacheManager.isEnglish) {
            for (rate in list) {
                // String.format here uses the default locale. The decimal separator printed by
                // %.2f therefore follows the device locale and is not always a dot.
                val text =
                    String.format("1%s=%.2f%s", rate.fromCurrencyNameKh, rate.rate, rate.toCurrencyNameKh)
                // apply returns the list itself, so this line only appends text to rates; the
                // value apply returns is discarded.
                rates.apply { add(text) }
            }
            // Returning here skips the pairing step below, so for these languages n rates give n
            // separate entries in input order.
            return rates
        }
        // Holds one formatted line per rate, in input order. It is the only input to the pairing
        // step that follows, which reads it by index.
        val rateRow = mutableListOf<String>()
        // Default-language path: each bean is formatted with its plain name and its English name
        // in brackets on both sides of the equals sign.
        for (bean in list) {
            // Currency ids are compared as strings with "2" == id, so a null id, or an id written
            // differently such as "01", falls through to four decimals. Example with id "2" and
            // rate 4100.5: the line reads "1X(x)=4100.50Y(y)", where X and x are fromCurrencyName
            // and fromCurrencyNameEn and Y and y are the matching to-fields.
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
                // Every other id gets four decimals. For example, rate 0.12344 prints as 0.1234
                // and rate 7.0 prints as 7.0000. The bracketed English names are placed exactly as
                // in the two-decimal branch.
                String.format(
                    "1%s(%s)=%.4f%s(%s)",
                    bean.fromCurrencyName,
                    bean.fromCurrencyNameEn,
                    bean.rate,
                    bean.toCurrencyName,
                    bean.toCurrencyNameEn
                )
            }
            // One line is appended per input rate, so rateRow.size ends equal to list.size, and
            // the index arithmetic below relies on that.
            rateRow.add(text)
        }

        // Each entry joins two formatted rates with a newline, so one displayed item carries two
        // rows. n rates yield n / 2 entries rounded up: 4 give 2, 5 give 3, 1 gives 1.
        val layoutRateRow = mutableListOf<String>()
        // The count is fixed before pairing starts, and its parity picks which of the two loops
        // runs.
        val rateListSize = rateRow.size
        val maxRateBeans: Int
        // With an even count, every even index has a partner at i + 1. The pairs (0,1), (2,3) and
        // so on cover all rates, with no single line left over.
        if (rateListSize % 2 == 0) {
            maxRateBeans = rateListSize / 2
            // Visits every index but acts only on even ones. i + 1 stays in range because the
            // largest even index in an even-sized list is size - 2.
            for (i in 0 until rateListSize) {
                // Odd indices are skipped because each one was already used as the second half of
                // the preceding pair.
                if (i % 2 == 0) {
                    // Puts rate i above rate i + 1. Example: rows "a", "b", "c", "d" produce the
                    // entries "a\nb" and "c\nd", in that order.
                    var layoutText = String.format("%s\n%s", rateRow[i], rateRow[i + 1])
                    // Entries are appended in index order, so the display order matches the order
                    // of rates in the response.
                    layoutRateRow.add(layoutText)
                }
            }

        } else {
            val middle = rateListSize / 2
            maxRateBeans = middle + 1

            // With an odd count, the last rate has no partner and gets an entry of its own.
            // Example with 5 rates: i=0 adds "r0\nr1", i=2 adds "r2\nr3", and i=4 is the last
            // index and adds "r4" alone, giving 3 entries.
            for (i in 0 until rateListSize) {
                // The last-index check has to come before the even-index check. In an odd-sized
                // list the last index is even, so pairing it would read rateRow[size] and throw
                // IndexOutOfBoundsException. With a single rate, the loop takes only this branch
                // and returns one one-line entry.
                if (i == rateListSize - 1) {
                    // Formatting with "%s" leaves the string unchanged, so this entry is a single
                    // line with no newline; it is the only such entry in the result.
                    var layoutText = String.format("%s", rateRow[i])
                    // The lone line is appended last, so in an odd-sized result the single-line
                    // entry is always at the end.
                    layoutRateRow.add(layoutText)
                } else {
                    // For indices below the last one, only even i start a pair; odd i were already
                    // consumed as the partner of i - 1.
                    if (i % 2 == 0) {
                        // Same two-row join as in the even branch. Here i + 1 is at most size - 1,
                        // because i is an even index below the last one.
                        val layoutText = String.format("%s\n%s", rateRow[i], rateRow[i + 1])
                        // Added in order, so entries keep the input order, just as in the
                        // even-count branch.
                        layoutRateRow.add(layoutText)
                    }
                }
            }
        }

        // The result is never null on this path and is never empty, because an empty input already
        // returned null at the top. It keeps the input order, and only an odd-sized input ends
        // with a one-line entry.
        return layoutRateRow
    }

    /**
     * Emits banners from the server, each marked isCache = false. On any error it emits the cached
     * banners, marked isCache = true, or an empty list when nothing is cached. Subscribers
     * therefore never receive onError from this request, and they tell live data from cached data
     * by isCache.
     */
    fun banner(): Single<List<LifeBannerEntity>> {
        // onEach changes the received banner objects in place and returns the same list, so the
        // flag is set before the list reaches the subscriber.
        return lifeApi.getLifeBanners()
            .map { it.onEach { bean -> bean.isCache = false } }
            .onErrorReturn {
                //看看有没有缓存
                val cache = cacheManager.getCacheFromSP<List<LifeBannerEntity>>(
                    "life_head_banners_",
                    LifeBannerEntity::class.java,
                    MutableList::class.java,
                    true
                ) ?: listOf()
                // The cache key literal above matches key_life_banners, which updateBannerCache
                // writes. This method never writes that key itself, so the fallback only has data
                // once updateBannerCache has run. With no cache, the empty list passes through and
                // there is nothing to mark.
                cache?.onEach { bean ->
                    bean.isCache = true // 这里设置为缓存
                }

            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Runs the image preload as a plain task on the io scheduler, outside any Rx chain; disposing
     * the returned Disposable before the task starts cancels it. The callback goes straight to
     * preloadImageRes, and this method does not move it to the main thread, so code in the
     * callback should not assume it runs on the main thread.
     */
    fun downLoadImage(url: String?, pathKey: String?, callback: Consumer<String>): Disposable {
        // scheduleDirect starts the work at once, not on subscription, so each call to
        // downLoadImage starts one preload.
        return schedulersProvider.io().scheduleDirect {
            // The literal "life_icon_image" equals ICON_IMAGE_PATH in the companion object. url
            // and pathKey are passed on as given, nulls included, without checks here.
            cacheManager.preloadImageRes(url, pathKey, "life_icon_image", callback)
        }
    }

    /**
     * 加载入口图标缓存
     */
    fun entranceIconCache() : Single<MutableList<EntranceCard>>{
        // The emitted string is ignored. just("") only starts the chain, so the map body (language
        // branch, cache read and JSON parse) runs again on each subscription, on the io thread,
        // instead of when this method is called.
        val single = Single.just("")
            .map(Function<String, MutableList<EntranceCard>>{
                // isChinese is tested first, so it wins when more than one language flag is set.
                // If no flag is set, the else branch uses Chinese-titled JSON as well.
                val isChinese = cacheManager.isChinese
                // 按语言和渠道选择内置的入口配置
                val itemsStr = when {
                    // Each language branch holds two JSON variants, picked by channel. For
                    // Chinese, both variants share a first card of eight entrances (the
                    // ic_book_bus and ic_help_entrance entries among them). They differ only in
                    // the card of type 4: the channel-matched variant lists three entrances, and
                    // the other adds a fourth, ic_recruitment entry.
                    isChinese -> {
                        // getChannelName() is compared with two fixed channel names and is called
                        // twice. Any other value, including null, selects the second variant of
                        // the branch.
                        if (FlavorUtils.getChannelName() == "tencent"
                            || FlavorUtils.getChannelName() == "baidu"
                        ) {
                            "{\t\n\t\"version\": 1,\n\t\"data\":[\n\t\t{\t\n\t\t\t\"type\": 1,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\t\t\"title\": \"\u624b\u673a\u5145\u503c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u5165\u9a7b\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":24,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n\t\t\t\t\t\"title\": \"\u70ed\u95e8\u6d3b\u52a8\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":5,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n\t\t\t\t\t\"title\": \"\u8ba2\u8f66\u7968\",\n\t\t\t\t\t\"link\": \"https://tickets.example\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\t\t\"title\": \"\u7206\u6599\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":25,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\t\t\"title\": \"\u67ec\u6587\u7ffb\u8bd1\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":1,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\t\t\"title\": \"\u672c\u5730\u6c47\u7387\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n\t\t\t\t\t\"title\": \"\u6c42\u52a9\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/askHelpIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t]\n\t\t\t\n\t\t},\n" +
                            "\t\t{   \n\t\t\t\"name\": \"\u672c\u5730\u5546\u5bb6\",\n\t\t\t\"type\": 2,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\t\t\"title\": \"\u7f8e\u98df\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\t\t\"title\": \"\u5a31\u4e50\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\t\t\"title\": \"\u8d2d\u7269\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\t\t\"title\": \"\u5065\u8eab\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\t\t\"title\": \"\u65c5\u884c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\t\t\"title\": \"\u533b\u7597\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\t\t\"title\": \"\u6559\u80b2\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\t\t\"title\": \"\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\t\n\t\t\t\"name\": \"\u623f\u5730\u4ea7\",\n\t\t\t\"type\": 3,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\t\t\"title\": \"\u65b0\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\t\t\"title\": \"\u4e8c\u624b\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\t\t\"title\": \"\u79df\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\t\t\"title\": \"\u5199\u5b57\u697c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\t\t\"title\": \"\u5382\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\t\t\"title\": \"\u4ed3\u5e93\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\t\t\"title\": \"\u5546\u94fa\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\t\t\"title\": \"\u571f\u5730\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\":\"\u5176\u4ed6\",\n\t\t\t\"type\": 4,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\t\t\"title\": \"\u4fbf\u6c11\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\t\t\"title\": \"\u4ea4\u6613\u4e70\u5356\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u4f18\u60e0\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\t]\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\": \"\u57ce\u5e02\u9ec4\u9875\",\n\t\t\t\"type\": 5,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5e94\u6025\u7535\u8bdd\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u653f\u5e9c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5546\u6237\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5b66\u6821\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u822a\u7a7a\u516c\u53f8\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u533b\u9662\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t}\n\t]\n}\t"
                        } else {
                            "{\t\n\t\"version\": 1,\n\t\"data\":[\n\t\t{\t\n\t\t\t\"type\": 1,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\t\t\"title\": \"\u624b\u673a\u5145\u503c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u5165\u9a7b\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":24,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n\t\t\t\t\t\"title\": \"\u70ed\u95e8\u6d3b\u52a8\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":5,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n\t\t\t\t\t\"title\": \"\u8ba2\u8f66\u7968\",\n\t\t\t\t\t\"link\": \"https://tickets.example\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\t\t\"title\": \"\u7206\u6599\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":25,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\t\t\"title\": \"\u67ec\u6587\u7ffb\u8bd1\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":1,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\t\t\"title\": \"\u672c\u5730\u6c47\u7387\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n\t\t\t\t\t\"title\": \"\u6c42\u52a9\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/askHelpIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t]\n\t\t\t\n\t\t},\n" +
                            "\t\t{   \n\t\t\t\"name\": \"\u672c\u5730\u5546\u5bb6\",\n\t\t\t\"type\": 2,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\t\t\"title\": \"\u7f8e\u98df\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\t\t\"title\": \"\u5a31\u4e50\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\t\t\"title\": \"\u8d2d\u7269\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\t\t\"title\": \"\u5065\u8eab\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\t\t\"title\": \"\u65c5\u884c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\t\t\"title\": \"\u533b\u7597\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\t\t\"title\": \"\u6559\u80b2\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\t\t\"title\": \"\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\t\n\t\t\t\"name\": \"\u623f\u5730\u4ea7\",\n\t\t\t\"type\": 3,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\t\t\"title\": \"\u65b0\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\t\t\"title\": \"\u4e8c\u624b\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\t\t\"title\": \"\u79df\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\t\t\"title\": \"\u5199\u5b57\u697c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\t\t\"title\": \"\u5382\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\t\t\"title\": \"\u4ed3\u5e93\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\t\t\"title\": \"\u5546\u94fa\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\t\t\"title\": \"\u571f\u5730\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\":\"\u5176\u4ed6\",\n\t\t\t\"type\": 4,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\t\t\"title\": \"\u4fbf\u6c11\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\t\t\"title\": \"\u4ea4\u6613\u4e70\u5356\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u4f18\u60e0\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n\t\t\t\t\t\"title\": \"\u62db\u8058\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\": \"\u57ce\u5e02\u9ec4\u9875\",\n\t\t\t\"type\": 5,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5e94\u6025\u7535\u8bdd\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u653f\u5e9c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5546\u6237\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5b66\u6821\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u822a\u7a7a\u516c\u53f8\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u533b\u9662\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t}\n\t]\n}\t"
                        }
                    }
                    // English JSON with the same five cards, types 1 to 5, as the other languages.
                    // Its first card has the icon_life_activity, ic_life_mission_center and
                    // ic_life_gold_mall entries in place of the Chinese ic_book_bus,
                    // ic_help_entrance and hot-activity entries. The type-5 card is parsed but
                    // later removed by the filter, because isChinese was false to reach this
                    // branch, unless isChinese changes before the second read.
                    cacheManager.isEnglish ->{
                        // As in the Chinese branch, the channel-matched string has three entrances
                        // in its type-4 card and the other string adds the ic_recruitment entry.
                        // Apart from that, the two English strings carry the same cards and links.
                        if (FlavorUtils.getChannelName() == "tencent"
                            || FlavorUtils.getChannelName() == "baidu"
                        ) {
                            "{\n\t\"version\": 1,\n\t\"data\": [{\n\t\t\"type\": 1,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\"title\": \"Top-Up\",\n\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\"title\": \"Merchant\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 24,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n\t\t\t\"title\": \"Event\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 5,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n\t\t\t\"title\": \"Earn\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 17,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\"title\": \"Disclosure\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 25,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\"title\": \"Translate\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 1,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\"title\": \"Rate\",\n\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n\t\t\t\"title\": \"Coin Mall\",\n\t\t\t\"link\": \"http://mall.example/mall\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\n\t}, {\n" +
                            "\t\t\"name\": \"Local Merchant\",\n\t\t\"type\": 2,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\"title\": \"Food\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\"title\": \"Entertainment\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\"title\": \"Shopping\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\"title\": \"Exercise\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\"title\": \"Travel\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\"title\": \"Treatment\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\"title\": \"Education\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\"title\": \"Service\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"Real Estate\",\n\t\t\"type\": 3,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\"title\": \"New House\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\"title\": \"Used House\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\"title\": \"Rent\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\"title\": \"Office\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\"title\": \"Factory\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\"title\": \"Warehouse\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\"title\": \"Shop\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\"title\": \"Land\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"Other\",\n\t\t\"type\": 4,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\"title\": \"Convenience\",\n\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\"title\": \"Trade\",\n\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\"title\": \"Discount\",\n\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}, {\n" +
                            "\t\t\"name\": \"Yellow Page\",\n\t\t\"type\": 5,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"title\": \"Emergency Call\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Government\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Business\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"School\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Airlines\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Hospital\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}]\n}"
                        } else {
                            "{\n\t\"version\": 1,\n\t\"data\": [{\n\t\t\"type\": 1,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\"title\": \"Top-Up\",\n\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\"title\": \"Merchant\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 24,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n\t\t\t\"title\": \"Event\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 5,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n\t\t\t\"title\": \"Earn\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 17,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\"title\": \"Disclosure\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 25,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\"title\": \"Translate\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 1,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\"title\": \"Rate\",\n\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n\t\t\t\"title\": \"Coin Mall\",\n\t\t\t\"link\": \"http://mall.example/mall\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\n\t}, {\n" +
                            "\t\t\"name\": \"Local Merchant\",\n\t\t\"type\": 2,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\"title\": \"Food\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\"title\": \"Entertainment\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\"title\": \"Shopping\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\"title\": \"Exercise\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\"title\": \"Travel\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\"title\": \"Treatment\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\"title\": \"Education\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\"title\": \"Service\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"Real Estate\",\n\t\t\"type\": 3,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\"title\": \"New House\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\"title\": \"Used House\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\"title\": \"Rent\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\"title\": \"Office\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\"title\": \"Factory\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\"title\": \"Warehouse\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\"title\": \"Shop\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\"title\": \"Land\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"Other\",\n\t\t\"type\": 4,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\"title\": \"Convenience\",\n\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\"title\": \"Trade\",\n\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\"title\": \"Discount\",\n\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n\t\t\t\"title\": \"Job\",\n\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}, {\n" +
                            "\t\t\"name\": \"Yellow Page\",\n\t\t\"type\": 5,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"title\": \"Emergency Call\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Government\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Business\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"School\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Airlines\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"Hospital\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}]\n}"
                        }
                    }
                    // Reached only when neither isChinese nor isEnglish is set. The card
                    // structure, icons, links and redirect values match the English branch; only
                    // the title and name text differs, written as escaped Unicode. Its type-5 card
                    // is removed later for the same reason as in the English branch.
                    cacheManager.isCambodia ->{
                        // Same channel split as the other branches: three entrances in the type-4
                        // card for the two listed channels, and four, with ic_recruitment added,
                        // for every other channel.
                        if (FlavorUtils.getChannelName() == "tencent"
                            || FlavorUtils.getChannelName() == "baidu"
                        ) {
                            "{\n\t\"version\": 1,\n\t\"data\": [{\n\t\t\"type\": 1,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\"title\": \"\u1794\u1789\u17d2\u1785\u17bc\u179b\u179b\u17bb\u1799\",\n\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\"title\": \"\u1795\u17d2\u179f\u17b6\u1799\u17a0\u17b6\u1784\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 24,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n\t\t\t\"title\": \"\u1789\u17bc\u179c\u17a0\u17d2\u179c\u17b8\u178f\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 5,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n\t\t\t\"title\": \"\u1785\u17c6\u1793\u17c1\u1789\u1794\u17d2\u179a\u17b6\u1780\u17cb\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 17,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\"title\": \"\u1795\u17d2\u178a\u179b\u17cb\u1796\u17d0\u178f\u17cc\u1798\u17b6\u1793\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 25,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\"title\": \"\u1794\u1780\u1794\u17d2\u179a\u17c2\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 1,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\"title\": \"\u17a2\u178f\u17d2\u179a\u17b6\u1794\u17d2\u179a\u17b6\u1780\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n\t\t\t\"title\": \"\u1794\u17d2\u178f\u17bc\u179a\u179a\u1784\u17d2\u179c\u17b6\u1793\u17cb\",\n\t\t\t\"link\": \"http://mall.example/mall\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\n\t}, {\n" +
                            "\t\t\"name\": \"\u17a0\u17b6\u1784\u1780\u17d2\u179a\u17bb\u1784\u179f\u17d2\u179a\u17bb\u1780\",\n\t\t\"type\": 2,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\"title\": \"\u17a2\u17b6\u17a0\u17b6\u179a\u1786\u17d2\u1784\u17b6\u1789\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\"title\": \"\u1780\u1798\u17d2\u179f\u17b6\u1793\u17d2\u178a\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\"title\": \"\u178a\u17be\u179a\u1795\u17d2\u179f\u17b6\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\"title\": \"\u17a0\u17b6\u178f\u17cb\u1794\u17d2\u179a\u17b6\u178e\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\"title\": \"\u1791\u17c1\u179f\u1785\u179a\u178e\u17cd\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\"title\": \"\u1796\u17d2\u1799\u17b6\u1794\u17b6\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\"title\": \"\u17a2\u1794\u17cb\u179a\u17c6\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\"title\": \"\u179f\u17c1\u179c\u17b6\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"\u17a2\u1785\u179b\u1793\u1791\u17d2\u179a\u1796\u17d2\u1799\",\n\t\t\"type\": 3,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\"title\": \"\u1782\u17c1\u17a0\u178a\u17d2\u178b\u17b6\u1793\u1790\u17d2\u1798\u17b8\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\"title\": \"\u1795\u17d2\u1791\u17c7\u1792\u17d2\u179b\u17b6\u1794\u17cb\u1793\u17c5\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\"title\": \"\u1795\u17d2\u1791\u17c7\u1787\u17bd\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\"title\": \"\u17a2\u17b6\u1782\u17b6\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\"title\": \"\u179a\u17c4\u1784\u1785\u1780\u17d2\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\"title\": \"\u1783\u17d2\u179b\u17b6\u17c6\u1784\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\"title\": \"\u17a0\u17b6\u1784\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\"title\": \"\u178a\u17b8\u1792\u17d2\u179b\u17b8\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"\u1795\u17d2\u179f\u17c1\u1784\u17d7\",\n\t\t\"type\": 4,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\"title\": \"\u1794\u17c6\u179a\u17be\u179f\u17c1\u179c\u17b6\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\"title\": \"\u1787\u17c6\u1793\u17bd\u1789\",\n\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\"title\": \"\u1794\u1789\u17d2\u1785\u17bb\u17c7\u178f\u1798\u17d2\u179b\u17c3\",\n\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}, {\n" +
                            "\t\t\"name\": \"\u1799\u17c9\u17c1\u17a1\u17bc\u1795\u17c1\u1780\",\n\t\t\"type\": 5,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"title\": \"\u179b\u17c1\u1781\u1791\u17c6\u1793\u17b6\u1780\u17cb\u1791\u17c6\u1793\u1784\u1794\u1793\u17d2\u1791\u17b6\u1793\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u179a\u178a\u17d2\u178b\u17b6\u1797\u17b7\u1794\u17b6\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u17a0\u17b6\u1784\u1796\u17b6\u178e\u17b7\u1787\u17d2\u1787\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u179f\u17b6\u179b\u17b6\u179a\u17c0\u1793\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u1780\u17d2\u179a\u17bb\u1798\u17a0\u17ca\u17bb\u1793\u17a2\u17b6\u1780\u17b6\u179f\u1785\u179a\u178e\u17cd\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u1796\u17c1\u1791\u17d2\u1799\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}]\n}"
                        } else {
                            "{\n\t\"version\": 1,\n\t\"data\": [{\n\t\t\"type\": 1,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\"title\": \"\u1794\u1789\u17d2\u1785\u17bc\u179b\u179b\u17bb\u1799\",\n\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\"title\": \"\u1795\u17d2\u179f\u17b6\u1799\u17a0\u17b6\u1784\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 24,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n\t\t\t\"title\": \"\u1789\u17bc\u179c\u17a0\u17d2\u179c\u17b8\u178f\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 5,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n\t\t\t\"title\": \"\u1785\u17c6\u1793\u17c1\u1789\u1794\u17d2\u179a\u17b6\u1780\u17cb\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 17,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\"title\": \"\u1795\u17d2\u178a\u179b\u17cb\u1796\u17d0\u178f\u17cc\u1798\u17b6\u1793\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 25,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\"title\": \"\u1794\u1780\u1794\u17d2\u179a\u17c2\",\n\t\t\t\"type\": 2,\n\t\t\t\"pageType\": 3,\n\t\t\t\"nativeRedirect\": 1,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\"title\": \"\u17a2\u178f\u17d2\u179a\u17b6\u1794\u17d2\u179a\u17b6\u1780\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n\t\t\t\"title\": \"\u1794\u17d2\u178f\u17bc\u179a\u179a\u1784\u17d2\u179c\u17b6\u1793\u17cb\",\n\t\t\t\"link\": \"http://mall.example/mall\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\n\t}, {\n" +
                            "\t\t\"name\": \"\u17a0\u17b6\u1784\u1780\u17d2\u179a\u17bb\u1784\u179f\u17d2\u179a\u17bb\u1780\",\n\t\t\"type\": 2,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\"title\": \"\u17a2\u17b6\u17a0\u17b6\u179a\u1786\u17d2\u1784\u17b6\u1789\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\"title\": \"\u1780\u1798\u17d2\u179f\u17b6\u1793\u17d2\u178a\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\"title\": \"\u178a\u17be\u179a\u1795\u17d2\u179f\u17b6\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\"title\": \"\u17a0\u17b6\u178f\u17cb\u1794\u17d2\u179a\u17b6\u178e\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\"title\": \"\u1791\u17c1\u179f\u1785\u179a\u178e\u17cd\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\"title\": \"\u1796\u17d2\u1799\u17b6\u1794\u17b6\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\"title\": \"\u17a2\u1794\u17cb\u179a\u17c6\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\"title\": \"\u179f\u17c1\u179c\u17b6\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"\u17a2\u1785\u179b\u1793\u1791\u17d2\u179a\u1796\u17d2\u1799\",\n\t\t\"type\": 3,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\"title\": \"\u1782\u17c1\u17a0\u178a\u17d2\u178b\u17b6\u1793\u1790\u17d2\u1798\u17b8\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\"title\": \"\u1795\u17d2\u1791\u17c7\u1792\u17d2\u179b\u17b6\u1794\u17cb\u1793\u17c5\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\"title\": \"\u1795\u17d2\u1791\u17c7\u1787\u17bd\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\"title\": \"\u17a2\u17b6\u1782\u17b6\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\"title\": \"\u179a\u17c4\u1784\u1785\u1780\u17d2\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\"title\": \"\u1783\u17d2\u179b\u17b6\u17c6\u1784\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\"title\": \"\u17a0\u17b6\u1784\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\"title\": \"\u178a\u17b8\u1792\u17d2\u179b\u17b8\",\n\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}],\n\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t}, {\n" +
                            "\t\t\"name\": \"\u1795\u17d2\u179f\u17c1\u1784\u17d7\",\n\t\t\"type\": 4,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\"title\": \"\u1794\u17c6\u179a\u17be\u179f\u17c1\u179c\u17b6\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\"title\": \"\u1787\u17c6\u1793\u17bd\u1789\",\n\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\"title\": \"\u1794\u1789\u17d2\u1785\u17bb\u17c7\u178f\u1798\u17d2\u179b\u17c3\",\n\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n\t\t\t\"title\": \"\u1780\u17b6\u179a\u1784\u17b6\u179a\",\n\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}, {\n" +
                            "\t\t\"name\": \"\u1799\u17c9\u17c1\u17a1\u17bc\u1795\u17c1\u1780\",\n\t\t\"type\": 5,\n\t\t\"entrance\": [{\n" +
                            "\t\t\t\"title\": \"\u179b\u17c1\u1781\u1791\u17c6\u1793\u17b6\u1780\u17cb\u1791\u17c6\u1793\u1784\u1794\u1793\u17d2\u1791\u17b6\u1793\u17cb\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u179a\u178a\u17d2\u178b\u17b6\u1797\u17b7\u1794\u17b6\u179b\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u17a0\u17b6\u1784\u1796\u17b6\u178e\u17b7\u1787\u17d2\u1787\u1780\u1798\u17d2\u1798\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u179f\u17b6\u179b\u17b6\u179a\u17c0\u1793\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u1780\u17d2\u179a\u17bb\u1798\u17a0\u17ca\u17bb\u1793\u17a2\u17b6\u1780\u17b6\u179f\u1785\u179a\u178e\u17cd\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}, {\n" +
                            "\t\t\t\"title\": \"\u1796\u17c1\u1791\u17d2\u1799\",\n\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\"type\": 1,\n\t\t\t\"pageType\": 2,\n\t\t\t\"nativeRedirect\": 0,\n\t\t\t\"newsType\": null,\n\t\t\t\"newsId\": null\n\t\t}]\n\t}]\n}"
                        }
                    }
                    else -> {
                        // Fallback when no language flag is set. It reuses the Chinese-titled
                        // JSON, but isChinese is false on this path, so the filter drops its
                        // type-5 card and the emitted list has four cards, types 1 to 4.
                        if (FlavorUtils.getChannelName() == "tencent"
                            || FlavorUtils.getChannelName() == "baidu"
                        ) {
                            "{\t\n\t\"version\": 1,\n\t\"data\":[\n\t\t{\t\n\t\t\t\"type\": 1,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\t\t\"title\": \"\u624b\u673a\u5145\u503c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u5165\u9a7b\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":24,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n\t\t\t\t\t\"title\": \"\u70ed\u95e8\u6d3b\u52a8\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":5,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n\t\t\t\t\t\"title\": \"\u8ba2\u8f66\u7968\",\n\t\t\t\t\t\"link\": \"https://tickets.example\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\t\t\"title\": \"\u7206\u6599\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":25,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\t\t\"title\": \"\u67ec\u6587\u7ffb\u8bd1\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":1,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\t\t\"title\": \"\u672c\u5730\u6c47\u7387\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n\t\t\t\t\t\"title\": \"\u6c42\u52a9\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/askHelpIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t]\n\t\t\t\n\t\t},\n" +
                            "\t\t{   \n\t\t\t\"name\": \"\u672c\u5730\u5546\u5bb6\",\n\t\t\t\"type\": 2,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\t\t\"title\": \"\u7f8e\u98df\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\t\t\"title\": \"\u5a31\u4e50\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\t\t\"title\": \"\u8d2d\u7269\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\t\t\"title\": \"\u5065\u8eab\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\t\t\"title\": \"\u65c5\u884c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\t\t\"title\": \"\u533b\u7597\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\t\t\"title\": \"\u6559\u80b2\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\t\t\"title\": \"\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\t\n\t\t\t\"name\": \"\u623f\u5730\u4ea7\",\n\t\t\t\"type\": 3,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\t\t\"title\": \"\u65b0\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\t\t\"title\": \"\u4e8c\u624b\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\t\t\"title\": \"\u79df\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\t\t\"title\": \"\u5199\u5b57\u697c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\t\t\"title\": \"\u5382\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\t\t\"title\": \"\u4ed3\u5e93\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\t\t\"title\": \"\u5546\u94fa\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\t\t\"title\": \"\u571f\u5730\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\":\"\u5176\u4ed6\",\n\t\t\t\"type\": 4,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\t\t\"title\": \"\u4fbf\u6c11\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\t\t\"title\": \"\u4ea4\u6613\u4e70\u5356\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u4f18\u60e0\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\t]\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\": \"\u57ce\u5e02\u9ec4\u9875\",\n\t\t\t\"type\": 5,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5e94\u6025\u7535\u8bdd\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u653f\u5e9c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5546\u6237\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5b66\u6821\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u822a\u7a7a\u516c\u53f8\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u533b\u9662\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t}\n\t]\n}\t"
                        } else {
                            "{\t\n\t\"version\": 1,\n\t\"data\":[\n\t\t{\t\n\t\t\t\"type\": 1,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n\t\t\t\t\t\"title\": \"\u624b\u673a\u5145\u503c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u5165\u9a7b\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":24,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n\t\t\t\t\t\"title\": \"\u70ed\u95e8\u6d3b\u52a8\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":5,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n\t\t\t\t\t\"title\": \"\u8ba2\u8f66\u7968\",\n\t\t\t\t\t\"link\": \"https://tickets.example\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n\t\t\t\t\t\"title\": \"\u7206\u6599\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":25,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n\t\t\t\t\t\"title\": \"\u67ec\u6587\u7ffb\u8bd1\",\n\t\t\t\t\t\"type\":2,\n\t\t\t\t\t\"pageType\":3,\n\t\t\t\t\t\"nativeRedirect\":1,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n\t\t\t\t\t\"title\": \"\u672c\u5730\u6c47\u7387\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/rate\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n\t\t\t\t\t\"title\": \"\u6c42\u52a9\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/askHelpIndex\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t]\n\t\t\t\n\t\t},\n" +
                            "\t\t{   \n\t\t\t\"name\": \"\u672c\u5730\u5546\u5bb6\",\n\t\t\t\"type\": 2,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n\t\t\t\t\t\"title\": \"\u7f8e\u98df\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n\t\t\t\t\t\"title\": \"\u5a31\u4e50\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n\t\t\t\t\t\"title\": \"\u8d2d\u7269\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n\t\t\t\t\t\"title\": \"\u5065\u8eab\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n\t\t\t\t\t\"title\": \"\u65c5\u884c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n\t\t\t\t\t\"title\": \"\u533b\u7597\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n\t\t\t\t\t\"title\": \"\u6559\u80b2\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n\t\t\t\t\t\"title\": \"\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\t\n\t\t\t\"name\": \"\u623f\u5730\u4ea7\",\n\t\t\t\"type\": 3,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n\t\t\t\t\t\"title\": \"\u65b0\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n\t\t\t\t\t\"title\": \"\u4e8c\u624b\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n\t\t\t\t\t\"title\": \"\u79df\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n\t\t\t\t\t\"title\": \"\u5199\u5b57\u697c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n\t\t\t\t\t\"title\": \"\u5382\u623f\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n\t\t\t\t\t\"title\": \"\u4ed3\u5e93\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n\t\t\t\t\t\"title\": \"\u5546\u94fa\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n\t\t\t\t\t\"title\": \"\u571f\u5730\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\t\t\n\t\t\t],\n\t\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\":\"\u5176\u4ed6\",\n\t\t\t\"type\": 4,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n\t\t\t\t\t\"title\": \"\u4fbf\u6c11\u670d\u52a1\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n\t\t\t\t\t\"title\": \"\u4ea4\u6613\u4e70\u5356\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n\t\t\t\t\t\"title\": \"\u5546\u5bb6\u4f18\u60e0\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n\t\t\t\t\t\"title\": \"\u62db\u8058\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t},\n" +
                            "\t\t{\n\t\t\t\"name\": \"\u57ce\u5e02\u9ec4\u9875\",\n\t\t\t\"type\": 5,\n\t\t\t\"entrance\":[\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5e94\u6025\u7535\u8bdd\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u653f\u5e9c\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5546\u6237\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t},\n" +
                            "\t\t\t\t{\n\t\t\t\t\t\"title\": \"\u5b66\u6821\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u822a\u7a7a\u516c\u53f8\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}," +
                            "{\n\t\t\t\t\t\"title\": \"\u533b\u9662\",\n\t\t\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n\t\t\t\t\t\"type\":1,\n\t\t\t\t\t\"pageType\":2,\n\t\t\t\t\t\"nativeRedirect\":0,\n\t\t\t\t\t\"newsType\":null,\n\t\t\t\t\t\"newsId\": null\n\t\t\t\t}\n\t\t\t]\n\t\t}\n\t]\n}\t"
                        }
                    }
                }
                // A non-empty list cached under "cache_new_life_feed_icon" is returned exactly as
                // stored. Such a list skips both the type-5 filter and the cardType step below, so
                // whatever stored it decides its contents. No method in this class writes this
                // key. The string chosen above is parsed only when this read yields nothing.
                var entrances = cacheManager.getCacheFromSP<MutableList<EntranceCard>>(
                    "cache_new_life_feed_icon",
                    EntranceCard::class.java,
                    MutableList::class.java,
                    true
                )
                // isChinese is read a second time here rather than reusing the value from the
                // branch choice, and the filter below uses this second reading.
                val isChineseBoo = cacheManager.isChinese
                // A null cache and an empty cache are treated alike: both fall back to the
                // built-in JSON selected above.
                if (entrances == null || entrances.isEmpty()){
                    // Parses the chosen string into EntranceRsp and copies its data into a mutable
                    // list, so cards can be removed and their entrances changed in place.
                    entrances = JsonUtils.fromJson(itemsStr, EntranceRsp::class.java).data.toMutableList()
                    // Iterates over a snapshot made by toList(), because removing elements from
                    // the list being iterated would throw ConcurrentModificationException.
                    // Removals go to entrances itself while the snapshot keeps its full size.
                    entrances!!.toList().forEach {
                        //type 为 5 的是城市黄页卡片,只在中文下展示
                        if (it.type == 5 && !isChineseBoo){
                            // remove drops the first element equal to this card. Example: for
                            // English, the five parsed cards of types 1 to 5 become four, and the
                            // remaining cards' entrances get cardType 1 to 4.
                            entrances!!.remove(it)
                        }else{
                            //其余卡片把卡片类型写入每个入口
                            it.entrance?.forEach { en ->
                                en.cardType = it.type
                            }
                        }
                    }
                }
                // Emits either the cached list as stored or the filtered built-in list. Both are
                // MutableList instances handed to the subscriber as they are.
                entrances
            })
        // A local copy of the inherited scheduler provider; it selects the same io and main
        // schedulers that the other methods read from schedulersProvider directly.
        val provider = schedulersProvider
        // Parsing and cache reading run on io. The result, or any exception thrown inside the map
        // as onError, arrives on the main thread.
        return single.subscribeOn(provider.io()).observeOn(provider.mainThread())
    }


    /**
     * Fetches entrance cards from the server for the current language and channel. Unlike
     * entranceIconCache, it neither drops type-5 cards nor sets cardType on entrances, and a
     * failed request reaches the subscriber as onError.
     */
    fun entranceList(): Single<List<EntranceCard>> {
        // 按当前语言选择入口列表，默认中文
        val language = when {
            // The order of checks gives Chinese priority: when isChinese and another flag are both
            // true, "Zh" is sent. "Us" and "Km" are sent only when isChinese is false.
            cacheManager.isChinese -> "Zh"
            cacheManager.isEnglish -> "Us"
            cacheManager.isCambodia -> "Km"
            else -> "Zh"
        }
        // The language code and the channel name are the only inputs. Nothing is cached here, so
        // every subscription makes a new request.
        return lifeApi.getEntranceList(language, FlavorUtils.getChannelName())
            .map {
                // A response whose data field is null yields an empty list, not an error, so
                // callers see an empty card list in that case.
                it.data ?: emptyList()
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * page and pageSize go to the service unchanged, with no bounds check here.
     * LifeHomeFeedMapper, passed as the map function, turns the response into the list of
     * CardInfo.
     */
    fun getHomeFeedList(page: Int, pageSize: Int): Single<List<LifeRecommendation.CardInfo>> {
        return lifeApi.getHomeFeedList(page, pageSize)
            .map(LifeHomeFeedMapper)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * The Single emits the given entranceCards object both when the ad-icon request succeeds and
     * when it fails. It does not end in onError because of that request, and the list passed in is
     * not changed here.
     */
    fun tipCount(entranceCards: List<EntranceCard>): Single<List<EntranceCard>> {
        return lifeApi.getAdIcon()
            .map { entranceCards }
            .onErrorReturn { entranceCards }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Writes banners under key_life_banners, the same key banner() reads when its request fails.
     * The list is stored as given, with whatever isCache values its elements carry.
     */
    fun updateBannerCache(value: List<LifeBannerEntity>) {
        cacheManager.saveCacheToSP(
            /*你所要缓存的key*/
            key_life_banners,
            /*被缓存的值*/
            value,
            true
        )
    }

    /**
     * Stores the topic under key_life_topic_top_life for queryLastTopicTopLife, which ends in
     * onError when nothing is stored there.
     */
    fun updateLastTopicTopLifeCache(life: TopicTopLife?) {
        cacheManager.saveCacheToSP(
            /*你所要缓存的key*/
            key_life_topic_top_life,
            /*被缓存的值*/
            life,
            true
        )
    }


    /**
     * Stores the version through cacheManager.sp rather than the JSON cache helpers.
     * iconEntranceVersion reads the same key back and returns 1 until this method has written a
     * value.
     */
    fun updateIconEntranceVersion(version: Int) {
        cacheManager.sp.putInt(
            /*你所要缓存的key*/
            key_life_entrance_icon_version,
            /*被缓存的值*/
            version,
            true
        )
    }

    /**
     * Overload for the MoneyRate model from the data package. It produces one line per rate with a
     * fixed "1 USD=" prefix whatever the rate's own currency, applies no pairing, and does no
     * decimal formatting; getRate() supplies the number text.
     */
    private fun wrapRateText(list: List<MoneyRate>): List<String> {
        // 1 USD=1.17867 SGD
        val moneyArray = ArrayList<String>(list.size)
        // The list is presized to list.size, so it never grows during the loop. An empty input
        // gives an empty list, and unlike the other overload this one never returns null.
        list.forEach {
            // getRate() and charCode are joined directly, with no separator between them. Example:
            // rate text 4100 and code X give "1 USD=4100X".
            moneyArray.add("1 USD=${it.getRate()}${it.charCode}")
        }
        return moneyArray
    }

    /**
     * Returns the stored entrance version, or 1 when updateIconEntranceVersion has never written
     * one.
     */
    fun iconEntranceVersion(): Int {
        return cacheManager.sp.getInt(
            key_life_entrance_icon_version,
            1,
            true
        )
    }


    fun queryLastTopicTopLife(): Single<TopicTopLife> {
        // just("") only triggers the read, so the cache is read on the io thread at subscription
        // time and not when the method is called.
        return Single.just("")
            .map {
                // null is passed where the list reads pass a collection class, because a single
                // TopicTopLife is stored here. If nothing is stored, casting null to the non-null
                // TopicTopLife throws, so the Single ends in onError instead of emitting.
                cacheManager.getCacheFromSP<TopicTopLife>(
                    /*完整的key（唯一的）*/
                    key_life_topic_top_life,
                    /*实体类.class*/
                    TopicTopLife::class.java,
                    null,
                    true
                ) as TopicTopLife
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * A plain network read with no caching, whose errors reach the subscriber. To make the value
     * available to queryLastTopicTopLife later, the caller has to store it with
     * updateLastTopicTopLifeCache.
     */
    fun queryTopicTopLife(): Single<TopicTopLife> {
        return lifeApi.getTopicTopLife()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Both branches fetch recommendations and then cache them under key_life_topic_recommendation.
     * The local flag only decides whether a failed request falls back to that cache.
     */
    fun recommendation(local: Boolean): Single<List<LifeRecommendation>> {
        if (local) {
            //从网络读取，失败时读取缓存
            return lifeApi.recommendation().map {
                // The cache is written inside map, so it is updated only when a response arrives,
                // and before the subscriber receives it. observeOn comes after this map, so it
                // does not move the write to the main thread.
                cacheManager.saveCacheToSP(
                    /*你所要缓存的key*/
                    key_life_topic_recommendation,
                    /*被缓存的值*/
                    it,
                    true
                )
                // Emits the list that was just saved, unchanged.
                it
            }
                .onErrorReturn {
                    // On an error, including one thrown by the save above, the last saved list is
                    // emitted, or an empty list when nothing was saved. The subscriber gets data
                    // in place of the error. The cast to List<LifeRecommendation> is unchecked, so
                    // the stored element type has to match.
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
                // Same write as in the local branch but with no fallback: a failed request reaches
                // the subscriber as onError, and the cached list stays as it was.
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

    /**
     * Fetches rates, formats them with the wrapRateText overload that matches the response's
     * element type, caches the strings under key_life_money_rate_list and emits them. Request
     * errors reach the subscriber, and nothing is saved in that case.
     */
    fun moneyRate(): Single<List<String>> {
        return lifeApi.moneyRate().map {
            // A null result from the formatter becomes an empty list. An empty server response
            // therefore also overwrites the cached strings with an empty list.
            val list: List<String> = wrapRateText(it) ?: mutableListOf()
            // The strings are cached in the layout produced at fetch time. A later language switch
            // does not reformat what moneyRateCache returns until moneyRate runs again.
            cacheManager.saveCacheToSP(
                /*你所要缓存的key*/
                key_life_money_rate_list,
                /*被缓存的值*/
                list,
                true
            )
            // Emits the same list that was just saved, so the live result and the cached copy
            // agree.
            list
        }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Reads the strings saved by moneyRate on the io thread. When nothing has been saved, casting
     * null to the non-null List<String> throws and the Single ends in onError, so subscribers need
     * an error handler before the first successful moneyRate call.
     */
    fun moneyRateCache(): Single<List<String>> {
        return Single.just("")
            .map {
                // String::class.java is the element class and List::class.java the container
                // class, matching the List<String> that moneyRate stores under the same key.
                cacheManager.getCacheFromSP<List<String>>(
                    /*完整的key（唯一的）*/
                    key_life_money_rate_list,
                    /*实体类.class*/
                    String::class.java,
                    List::class.java,
                    true
                ) as List<String>
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Keys shared by the methods that write and read the cache. Changing a value leaves data
     * already stored under the old key unreachable from this class.
     */
    companion object {
        /**
         * Written by updateBannerCache and read by banner(), which uses the same value as a
         * literal rather than this constant.
         */
        private const val key_life_banners = "life_head_banners_"
        /**
         * Written by updateLastTopicTopLifeCache and read by queryLastTopicTopLife.
         */
        private const val key_life_topic_top_life = "lastTopicTopLife"
        /**
         * Written on every successful recommendation() fetch, whatever the flag. It is read only
         * by the fallback of the local branch.
         */
        private const val key_life_topic_recommendation = "life_recommendation_json_cache"
        /**
         * An int entry in cacheManager.sp. Reads return 1 until a version is written.
         */
        private const val key_life_entrance_icon_version = "life_icon_entrance_version"
        /**
         * Holds the formatted strings from moneyRate for moneyRateCache. It stores display text,
         * not raw rates.
         */
        private const val key_life_money_rate_list = "money_rate_json_cache"

        /**
         * Public, and equal to the literal passed to preloadImageRes in downLoadImage.
         */
        const val ICON_IMAGE_PATH = "life_icon_image"

        // Built-in Khmer layout of the life page entrances, as JSON
        const val ICON_VERSION_DEFAULT_KH =
            "{\n" +
            "\t\"version\": 1,\n" +
            "\t\"data\": [{\n" +
            "\t\t\"type\": 1,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n" +
            "\t\t\t\"title\": \"បញ្ចូលលុយ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n" +
            "\t\t\t\"title\": \"ផ្សាយហាង\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 24,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n" +
            "\t\t\t\"title\": \"\u1789\u17bc\u179c\u17a0\u17d2\u179c\u17b8\u178f\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 5,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n" +
            "\t\t\t\"title\": \"ចំនេញប្រាក់\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 17,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n" +
            "\t\t\t\"title\": \"\u1795\u17d2\u178a\u179b\u17cb\u1796\u17d0\u178f\u17cc\u1798\u17b6\u1793\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 25,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n" +
            "\t\t\t\"title\": \"បកប្រែ\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 1,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n" +
            "\t\t\t\"title\": \"អត្រាប្រាក់\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/rate\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n" +
            "\t\t\t\"title\": \"ប្តូររង្វាន់\",\n" +
            "\t\t\t\"link\": \"http://shop.example/mall\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"ហាងក្រុងស្រុក\",\n" +
            "\t\t\"type\": 2,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n" +
            "\t\t\t\"title\": \"\u17a2\u17b6\u17a0\u17b6\u179a\u1786\u17d2\u1784\u17b6\u1789\u17cb\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n" +
            "\t\t\t\"title\": \"កម្សាន្ដ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n" +
            "\t\t\t\"title\": \"ដើរផ្សារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n" +
            "\t\t\t\"title\": \"ហាត់ប្រាណ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n" +
            "\t\t\t\"title\": \"ទេសចរណ៍\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n" +
            "\t\t\t\"title\": \"ព្យាបាល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n" +
            "\t\t\t\"title\": \"អប់រំ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n" +
            "\t\t\t\"title\": \"សេវាកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}],\n" +
            "\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"អចលនទ្រព្យ\",\n" +
            "\t\t\"type\": 3,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n" +
            "\t\t\t\"title\": \"គេហដ្ឋានថ្មី\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n" +
            "\t\t\t\"title\": \"ផ្ទះធ្លាប់នៅ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n" +
            "\t\t\t\"title\": \"ផ្ទះជួល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n" +
            "\t\t\t\"title\": \"អាគារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n" +
            "\t\t\t\"title\": \"រោងចក្រ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n" +
            "\t\t\t\"title\": \"ឃ្លាំង\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n" +
            "\t\t\t\"title\": \"ហាង\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n" +
            "\t\t\t\"title\": \"ដីធ្លី\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}],\n" +
            "\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"ផ្សេងៗ\",\n" +
            "\t\t\"type\": 4,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n" +
            "\t\t\t\"title\": \"បំរើសេវាកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n" +
            "\t\t\t\"title\": \"ជំនួញ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n" +
            "\t\t\t\"title\": \"បញ្ចុះតម្លៃ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n" +
            "\t\t\t\"title\": \"ការងារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"\u1799\u17c9\u17c1\u17a1\u17bc\u1795\u17c1\u1780\",\n" +
            "\t\t\"type\": 5,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"title\": \"\u179b\u17c1\u1781\u1791\u17c6\u1793\u17b6\u1780\u17cb\u1791\u17c6\u1793\u1784\u1794\u1793\u17d2\u1791\u17b6\u1793\u17cb\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"រដ្ឋាភិបាល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ហាងពាណិជ្ជកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"សាលារៀន\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ក្រុមហ៊ុនអាកាសចរណ៍\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ពេទ្យ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\t}]\n" +
            "}"

        // Default entrance configuration of the life page, as JSON
        const val ICON_VERSION_DEFAULT_KH_TENCENT = """{
	"version": 1,
	"data": [{
		"type": 1,
		"entrance": [{
			"icon": "R.drawable.ic_phone_replenishing",
			"title": "បញ្ចូលលុយ",
			"link": "http://services.example:818/rechargeIndex",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_merchants",
			"title": "ផ្សាយហាង",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 24,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.icon_life_activity",
			"title": "ញូវហ្វីត",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 5,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_life_mission_center",
			"title": "ចំនេញប្រាក់",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 17,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_disclosure",
			"title": "ផ្ដល់ព័ត៌មាន",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 25,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_translation_entrance",
			"title": "បកប្រែ",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 1,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_exchange_rate",
			"title": "អត្រាប្រាក់",
			"link": "http://services.example:818/rate",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_life_gold_mall",
			"title": "ប្តូររង្វាន់",
			"link": "http://rewards.example/mall",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]

	}, {
		"name": "ហាងក្រុងស្រុក",
		"type": 2,
		"entrance": [{
			"icon": "R.drawable.ic_food_entrance",
			"title": "អាហារឆ្ងាញ់",
			"link": "http://services.example:818/typesList/1?headerText=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_entertainment_entrance",
			"title": "កម្សាន្ដ",
			"link": "http://services.example:818/typesList/2?headerText=2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_shopping_entrance",
			"title": "ដើរផ្សារ",
			"link": "http://services.example:818/typesList/4?headerText=4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_fitness",
			"title": "ហាត់ប្រាណ",
			"link": "http://services.example:818/typesList/5?headerText=5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_travel_entrance",
			"title": "ទេសចរណ៍",
			"link": "http://services.example:818/typesList/3?headerText=3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_medical_entrance",
			"title": "ព្យាបាល",
			"link": "http://services.example:818/typesList/6?headerText=6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_education_entrance",
			"title": "អប់រំ",
			"link": "http://services.example:818/typesList/7?headerText=7",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_service_entrance",
			"title": "សេវាកម្ម",
			"link": "http://services.example:818/typesList/8?headerText=8",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}],
		"link": "http://services.example:818/merchantIndex?indexType=1"
	}, {
		"name": "អចលនទ្រព្យ",
		"type": 3,
		"entrance": [{
			"icon": "R.drawable.ic_bridal_chamber",
			"title": "គេហដ្ឋានថ្មី",
			"link": "http://services.example:818/houseTypesList/2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_resold_apartment",
			"title": "ផ្ទះធ្លាប់នៅ",
			"link": "http://services.example:818/houseTypesList/1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_rent_house",
			"title": "ផ្ទះជួល",
			"link": "http://services.example:818/houseTypesList/3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_office_buildings",
			"title": "អាគារ",
			"link": "http://services.example:818/houseTypesList/4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_workshop_entrance",
			"title": "រោងចក្រ",
			"link": "http://services.example:818/houseTypesList/5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_warehouse_entrance",
			"title": "ឃ្លាំង",
			"link": "http://services.example:818/houseTypesList/6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_shops_entrance",
			"title": "ហាង",
			"link": "http://services.example:818/houseTypesList/7",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_land_entrance",
			"title": "ដីធ្លី",
			"link": "http://services.example:818/houseTypesList/8",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}],
		"link": "http://services.example:818/houseIndex?indexType=1"
	}, {
		"name": "ផ្សេងៗ",
		"type": 4,
		"entrance": [{
			"icon": "R.drawable.ic_convenience_service",
			"title": "បំរើសេវាកម្ម",
			"link": "http://services.example:818/convenientIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_trading_entrance",
			"title": "ជំនួញ",
			"link": "http://services.example:818/liveshopIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_preferential",
			"title": "បញ្ចុះតម្លៃ",
			"link": "http://services.example:818/discountsIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]
	}, {
		"name": "យ៉េឡូផេក",
		"type": 5,
		"entrance": [{
			"title": "លេខទំនាក់ទំនងបន្ទាន់",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "រដ្ឋាភិបាល",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "ហាងពាណិជ្ជកម្ម",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "សាលារៀន",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "ក្រុមហ៊ុនអាកាសចរណ៍",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "ពេទ្យ",
			"link": "http://services.example:818/yellowPages?phoneTabIndx=6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]
	}]
}"""


        // Default entrance configuration for the life services page, as JSON.
        const val ICON_VERSION_DEFAULT_US =  """{
	"version": 1,
	"data": [{
		"type": 1,
		"entrance": [{
			"icon": "R.drawable.ic_phone_replenishing",
			"title": "Top-Up",
			"link": "http://gzlife.newsportal.example:818/rechargeIndex",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_merchants",
			"title": "Merchant",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 24,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.icon_life_activity",
			"title": "Event",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 5,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_life_mission_center",
			"title": "Earn",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 17,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_disclosure",
			"title": "Disclosure",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 25,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_translation_entrance",
			"title": "Translate",
			"type": 2,
			"pageType": 3,
			"nativeRedirect": 1,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_exchange_rate",
			"title": "Rate",
			"link": "http://gzlife.newsportal.example:818/rate",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_life_gold_mall",
			"title": "Coin Mall",
			"link": "http://qaresearch.newsportal.example/mall",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]

	}, {
		"name": "Local Merchant",
		"type": 2,
		"entrance": [{
			"icon": "R.drawable.ic_food_entrance",
			"title": "Food",
			"link": "http://gzlife.newsportal.example:818/typesList/1?headerText=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_entertainment_entrance",
			"title": "Entertainment",
			"link": "http://gzlife.newsportal.example:818/typesList/2?headerText=2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_shopping_entrance",
			"title": "Shopping",
			"link": "http://gzlife.newsportal.example:818/typesList/4?headerText=4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_fitness",
			"title": "Exercise",
			"link": "http://gzlife.newsportal.example:818/typesList/5?headerText=5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_travel_entrance",
			"title": "Travel",
			"link": "http://gzlife.newsportal.example:818/typesList/3?headerText=3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_medical_entrance",
			"title": "Treatment",
			"link": "http://gzlife.newsportal.example:818/typesList/6?headerText=6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_education_entrance",
			"title": "Education",
			"link": "http://gzlife.newsportal.example:818/typesList/7?headerText=7",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_service_entrance",
			"title": "Service",
			"link": "http://gzlife.newsportal.example:818/typesList/8?headerText=8",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}],
		"link": "http://gzlife.newsportal.example:818/merchantIndex?indexType=1"
	}, {
		"name": "Real Estate",
		"type": 3,
		"entrance": [{
			"icon": "R.drawable.ic_bridal_chamber",
			"title": "New House",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_resold_apartment",
			"title": "Used House",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_rent_house",
			"title": "Rent",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_office_buildings",
			"title": "Office",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_workshop_entrance",
			"title": "Factory",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_warehouse_entrance",
			"title": "Warehouse",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_shops_entrance",
			"title": "Shop",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/7",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_land_entrance",
			"title": "Land",
			"link": "http://gzlife.newsportal.example:818/houseTypesList/8",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}],
		"link": "http://gzlife.newsportal.example:818/houseIndex?indexType=1"
	}, {
		"name": "Other",
		"type": 4,
		"entrance": [{
			"icon": "R.drawable.ic_convenience_service",
			"title": "Convenience",
			"link": "http://gzlife.newsportal.example:818/convenientIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_trading_entrance",
			"title": "Trade",
			"link": "http://gzlife.newsportal.example:818/liveshopIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_preferential",
			"title": "Discount",
			"link": "http://gzlife.newsportal.example:818/discountsIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"icon": "R.drawable.ic_recruitment",
			"title": "Job",
			"link": "http://gzlife.newsportal.example:818/recruitIndex?indexType=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]
	}, {
		"name": "Yellow Page",
		"type": 5,
		"entrance": [{
			"title": "Emergency Call",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=1",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "Government",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=2",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "Business",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=3",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "School",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=4",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "Airlines",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=5",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}, {
			"title": "Hospital",
			"link": "http://gzlife.newsportal.example:818/yellowPages?phoneTabIndx=6",
			"type": 1,
			"pageType": 2,
			"nativeRedirect": 0,
			"newsType": null,
			"newsId": null
		}]
	}]
}"""

        // Default JSON configuration for the life-services entrance icons.
        const val ICON_VERSION_DEFAULT_US_TENCENT = "{\n" +
                "\t\"version\": 1,\n" +
                "\t\"data\": [{\n" +
                "\t\t\"type\": 1,\n" +
                "\t\t\"entrance\": [{\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n" +
                "\t\t\t\"title\": \"Top-Up\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/rechargeIndex\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n" +
                "\t\t\t\"title\": \"Merchant\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"pageType\": 3,\n" +
                "\t\t\t\"nativeRedirect\": 24,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n" +
                "\t\t\t\"title\": \"Event\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"pageType\": 3,\n" +
                "\t\t\t\"nativeRedirect\": 5,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n" +
                "\t\t\t\"title\": \"Earn\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"pageType\": 3,\n" +
                "\t\t\t\"nativeRedirect\": 17,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n" +
                "\t\t\t\"title\": \"Disclosure\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"pageType\": 3,\n" +
                "\t\t\t\"nativeRedirect\": 25,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n" +
                "\t\t\t\"title\": \"Translate\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"pageType\": 3,\n" +
                "\t\t\t\"nativeRedirect\": 1,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n" +
                "\t\t\t\"title\": \"Rate\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/rate\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n" +
                "\t\t\t\"title\": \"Coin Mall\",\n" +
                "\t\t\t\"link\": \"http://store.portal.example/mall\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}]\n" +
                "\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"Local Merchant\",\n" +
                "\t\t\"type\": 2,\n" +
                "\t\t\"entrance\": [{\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n" +
                "\t\t\t\"title\": \"Food\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/1?headerText=1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n" +
                "\t\t\t\"title\": \"Entertainment\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/2?headerText=2\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n" +
                "\t\t\t\"title\": \"Shopping\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/4?headerText=4\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n" +
                "\t\t\t\"title\": \"Exercise\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/5?headerText=5\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n" +
                "\t\t\t\"title\": \"Travel\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/3?headerText=3\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n" +
                "\t\t\t\"title\": \"Treatment\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/6?headerText=6\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n" +
                "\t\t\t\"title\": \"Education\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/7?headerText=7\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n" +
                "\t\t\t\"title\": \"Service\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/typesList/8?headerText=8\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}],\n" +
                "\t\t\"link\": \"http://services.portal.example:818/merchantIndex?indexType=1\"\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"Real Estate\",\n" +
                "\t\t\"type\": 3,\n" +
                "\t\t\"entrance\": [{\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n" +
                "\t\t\t\"title\": \"New House\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/2\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n" +
                "\t\t\t\"title\": \"Used House\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n" +
                "\t\t\t\"title\": \"Rent\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/3\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n" +
                "\t\t\t\"title\": \"Office\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/4\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n" +
                "\t\t\t\"title\": \"Factory\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/5\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n" +
                "\t\t\t\"title\": \"Warehouse\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/6\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n" +
                "\t\t\t\"title\": \"Shop\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/7\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n" +
                "\t\t\t\"title\": \"Land\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/houseTypesList/8\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}],\n" +
                "\t\t\"link\": \"http://services.portal.example:818/houseIndex?indexType=1\"\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"Other\",\n" +
                "\t\t\"type\": 4,\n" +
                "\t\t\"entrance\": [{\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n" +
                "\t\t\t\"title\": \"Convenience\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/convenientIndex?indexType=1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n" +
                "\t\t\t\"title\": \"Trade\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/liveshopIndex?indexType=1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n" +
                "\t\t\t\"title\": \"Discount\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/discountsIndex?indexType=1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}]\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"Yellow Page\",\n" +
                "\t\t\"type\": 5,\n" +
                "\t\t\"entrance\": [{\n" +
                "\t\t\t\"title\": \"Emergency Call\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=1\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"title\": \"Government\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=2\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"title\": \"Business\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=3\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"title\": \"School\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=4\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"title\": \"Airlines\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=5\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"title\": \"Hospital\",\n" +
                "\t\t\t\"link\": \"http://services.portal.example:818/yellowPages?phoneTabIndx=6\",\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"pageType\": 2,\n" +
                "\t\t\t\"nativeRedirect\": 0,\n" +
                "\t\t\t\"newsType\": null,\n" +
                "\t\t\t\"newsId\": null\n" +
                "\t\t}]\n" +
                "\t}]\n" +
                "}"

        // Built-in JSON configuration of the life-services entrance list (Chinese titles).
        const val ICON_VERSION_DEFAULT_ZH = "{\t\n" +
                "\t\"version\": 1,\n" +
                "\t\"data\":[\n" +
                "\t\t{\t\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n" +
                "\t\t\t\t\t\"title\": \"手机充值\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/rechargeIndex\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n" +
                "\t\t\t\t\t\"title\": \"商家入驻\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":24,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n" +
                "\t\t\t\t\t\"title\": \"热门活动\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":5,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n" +
                "\t\t\t\t\t\"title\": \"订车票\",\n" +
                "\t\t\t\t\t\"link\": \"https://tickets.example\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n" +
                "\t\t\t\t\t\"title\": \"爆料\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":25,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"柬文翻译\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":1,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n" +
                "\t\t\t\t\t\"title\": \"本地汇率\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/rate\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"求助\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/askHelpIndex\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\n" +
                "\t\t\t]\n" +
                "\t\t\t\n" +
                "\t\t},\n" +
                "\t\t{   \n" +
                "\t\t\t\"name\": \"本地商家\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"美食\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/1?headerText=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"娱乐\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/2?headerText=2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"购物\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/4?headerText=4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n" +
                "\t\t\t\t\t\"title\": \"健身\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/5?headerText=5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"旅行\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/3?headerText=3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"医疗\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/6?headerText=6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"教育\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/7?headerText=7\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"服务\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/8?headerText=8\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\n" +
                "\t\t\t],\n" +
                "\t\t\t\"link\": \"http://services.example:818/merchantIndex?indexType=1\"\n" +
                "\t\t},\n" +
                "\t\t{\t\n" +
                "\t\t\t\"name\": \"房地产\",\n" +
                "\t\t\t\"type\": 3,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n" +
                "\t\t\t\t\t\"title\": \"新房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n" +
                "\t\t\t\t\t\"title\": \"二手房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n" +
                "\t\t\t\t\t\"title\": \"租房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n" +
                "\t\t\t\t\t\"title\": \"写字楼\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"厂房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"仓库\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"商铺\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/7\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"土地\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/8\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\t\n" +
                "\t\t\t],\n" +
                "\t\t\t\"link\": \"http://services.example:818/houseIndex?indexType=1\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\":\"其他\",\n" +
                "\t\t\t\"type\": 4,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n" +
                "\t\t\t\t\t\"title\": \"便民服务\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/convenientIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"交易买卖\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/liveshopIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n" +
                "\t\t\t\t\t\"title\": \"商家优惠\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/discountsIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n" +
                "\t\t\t\t\t\"title\": \"招聘\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/recruitIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"城市黄页\",\n" +
                "\t\t\t\"type\": 5,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"应急电话\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"政府\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"商户\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"学校\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},{\n" +
                "\t\t\t\t\t\"title\": \"航空公司\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},{\n" +
                "\t\t\t\t\t\"title\": \"医院\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}\t"


        // Built-in default JSON configuration for the life-services entrance icons
        const val ICON_VERSION_DEFAULT_ZH_TENCENT = """{	
	"version": 1,
	"data":[
		{	
			"type": 1,
			"entrance":[
				{
					"icon": "R.drawable.ic_phone_replenishing",
					"title": "手机充值",
					"link": "http://portal.example:818/rechargeIndex",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_merchants",
					"title": "商家入驻",
					"type":2,
					"pageType":3,
					"nativeRedirect":24,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.icon_life_hot_activity",
					"title": "热门活动",
					"type":2,
					"pageType":3,
					"nativeRedirect":5,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_book_bus",
					"title": "订车票",
					"link": "https://tickets.example",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_disclosure",
					"title": "爆料",
					"type":2,
					"pageType":3,
					"nativeRedirect":25,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_translation_entrance",
					"title": "柬文翻译",
					"type":2,
					"pageType":3,
					"nativeRedirect":1,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_exchange_rate",
					"title": "本地汇率",
					"link": "http://portal.example:818/rate",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_help_entrance",
					"title": "求助",
					"link": "http://portal.example:818/askHelpIndex",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}	
			]
			
		},
		{   
			"name": "本地商家",
			"type": 2,
			"entrance":[
				{
					"icon": "R.drawable.ic_food_entrance",
					"title": "美食",
					"link": "http://portal.example:818/typesList/1?headerText=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_entertainment_entrance",
					"title": "娱乐",
					"link": "http://portal.example:818/typesList/2?headerText=2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_shopping_entrance",
					"title": "购物",
					"link": "http://portal.example:818/typesList/4?headerText=4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_fitness",
					"title": "健身",
					"link": "http://portal.example:818/typesList/5?headerText=5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_travel_entrance",
					"title": "旅行",
					"link": "http://portal.example:818/typesList/3?headerText=3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_medical_entrance",
					"title": "医疗",
					"link": "http://portal.example:818/typesList/6?headerText=6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_education_entrance",
					"title": "教育",
					"link": "http://portal.example:818/typesList/7?headerText=7",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_service_entrance",
					"title": "服务",
					"link": "http://portal.example:818/typesList/8?headerText=8",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}	
			],
			"link": "http://portal.example:818/merchantIndex?indexType=1"
		},
		{	
			"name": "房地产",
			"type": 3,
			"entrance":[
				{
					"icon": "R.drawable.ic_bridal_chamber",
					"title": "新房",
					"link": "http://portal.example:818/houseTypesList/2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_resold_apartment",
					"title": "二手房",
					"link": "http://portal.example:818/houseTypesList/1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_rent_house",
					"title": "租房",
					"link": "http://portal.example:818/houseTypesList/3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_office_buildings",
					"title": "写字楼",
					"link": "http://portal.example:818/houseTypesList/4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_workshop_entrance",
					"title": "厂房",
					"link": "http://portal.example:818/houseTypesList/5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_warehouse_entrance",
					"title": "仓库",
					"link": "http://portal.example:818/houseTypesList/6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_shops_entrance",
					"title": "商铺",
					"link": "http://portal.example:818/houseTypesList/7",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_land_entrance",
					"title": "土地",
					"link": "http://portal.example:818/houseTypesList/8",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}		
			],
			"link": "http://portal.example:818/houseIndex?indexType=1"
		},
		{
			"name":"其他",
			"type": 4,
			"entrance":[
				{
					"icon": "R.drawable.ic_convenience_service",
					"title": "便民服务",
					"link": "http://portal.example:818/convenientIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_trading_entrance",
					"title": "交易买卖",
					"link": "http://portal.example:818/liveshopIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_preferential",
					"title": "商家优惠",
					"link": "http://portal.example:818/discountsIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}			]
		},
		{
			"name": "城市黄页",
			"type": 5,
			"entrance":[
				{
					"title": "应急电话",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "政府",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "商户",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "学校",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},{
					"title": "航空公司",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},{
					"title": "医院",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}
			]
		}
	]
}	"""
    }
}
