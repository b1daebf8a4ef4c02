/*
 * Koin definition constructing a NewsRepository, which FollowViewModel and
 * RecommendDynamicViewModel also resolve, from the scope's news API service, cache manager and
 * scheduler provider.
 */
package com.valvaza.news.mvvm.common.di

import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.network.api.NewsApiService
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.manager.CacheManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsRepositoryDefinition : Function2<Scope, DefinitionParameters, NewsRepository> {
    /**
     * Cache comes before scheduler in this constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsRepository = NewsRepository(scope.get<NewsApiService>(), scope.get<CacheManager>(), scope.get<SchedulerProvider>())
}
