/*
 * Copies tip texts from ad icon data onto matching entrance entries and returns the same card list
 * it was built with. Only category 0 is read. Each type's rating picks the cards whose type equals
 * it, and each rating item's sort picks the entrance entry to change.
 */
package com.valvaza.news.mvvm.common.data.repository

import com.valvaza.news.mctmine.model.AdIconEntity
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import io.reactivex.functions.Function

internal class LifeTipCountMapper(private val entranceCards:List<EntranceCard>) :
    Function<List<AdIconEntity>, List<EntranceCard>> {

    @Throws(Exception::class)
    override fun apply(tipCounts: List<AdIconEntity>): List<EntranceCard> {
        if (tipCounts.isNotEmpty()) {
            for (cl in tipCounts) {
                if (cl.category == 0) {
                    val typeList = cl.typeList
                    for (tl in typeList) {
                        val rating = tl.rating

                        for (ec in entranceCards) {
                            if (rating == ec.type) {
                                for (rl in tl.ratingList) {
                                    val entrance = ec.entrance
                                    entrance?.apply {
                                        // Sort is 1-based and bounds-checked: on a card with 3
                                        // entries, sort 2 sets entrance[1], while 0 or 4 are
                                        // skipped.
                                        if (rl.sort > 0 && rl.sort-1 < entrance.size) {
                                            entrance[rl.sort-1].tip=rl.advertisingContent
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return entranceCards
    }

}
