/*
 * Supplies a fallback for a failed stream: whatever the error, it returns the entrance cards given
 * at construction.
 */
package com.valvaza.news.mvvm.common.data.repository

import com.valvaza.news.mvvm.common.data.model.EntranceCard
import io.reactivex.functions.Function

internal class LifeTipCountErrorMapper(private val entranceCards: List<EntranceCard>): Function<Throwable, List<EntranceCard>> {

    @Throws(Exception::class)
    override fun apply(throwable: Throwable): List<EntranceCard> {
        return entranceCards
    }

}
