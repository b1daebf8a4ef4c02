/*
 * Koin definition constructing a NewsChannelRepository from the channel API service and scheduler
 * provider resolved from the scope.
 */
package com.valvaza.news.mvvm.common.di

import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.network.api.ChannelApiService
import com.valvaza.news.mvvm.common.data.repository.NewsChannelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsChannelRepositoryDefinition : Function2<Scope, DefinitionParameters, NewsChannelRepository> {
    /**
     * No cache manager is passed, and any definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsChannelRepository = NewsChannelRepository(scope.get<ChannelApiService>(), scope.get<SchedulerProvider>())
}
