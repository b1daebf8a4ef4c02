/*
 * Koin definition constructing a VideoRecommendRepository from the video recommendation API
 * service and scheduler provider in the scope.
 */
package com.valvaza.news.mvvm.common.di

import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.network.api.VideoRecommendApiService
import com.valvaza.news.mvvm.common.data.repository.VideoRecommendRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoRecommendRepositoryDefinition : Function2<Scope, DefinitionParameters, VideoRecommendRepository> {
    /**
     * Only two dependencies, no cache manager; any definition parameters passed in are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoRecommendRepository = VideoRecommendRepository(scope.get<VideoRecommendApiService>(), scope.get<SchedulerProvider>())
}
