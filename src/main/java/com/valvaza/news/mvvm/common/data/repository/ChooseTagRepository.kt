/*
 * Reads and saves the user's chosen tags through the tag API, running each call on the io
 * scheduler and delivering results on the main thread.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.model.UserTag
import com.valvaza.news.mvvm.common.data.network.api.TagApiService
import io.reactivex.Single

class ChooseTagRepository(private val tagApiService: TagApiService, schedulersProvider: SchedulerProvider):BaseRepository(schedulersProvider) {

    fun getUserTagList():Single<List<UserTag>>{
        return tagApiService.getTagList()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun updateUserTagList(tagList:List<Int>):Single<String>{
        // Tag ids are sent as one comma-joined string, so [3, 7, 12] becomes "3,7,12".
        return tagApiService.updateTagList(tagList.joinToString(","))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

}
