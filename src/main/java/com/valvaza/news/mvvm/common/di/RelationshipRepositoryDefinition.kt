/*
 * Koin definition constructing a RelationshipRepository from the relationship API service, cache
 * manager and scheduler provider resolved in the scope.
 */
package com.valvaza.news.mvvm.common.di

import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.network.api.RelationshipApiService
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.manager.CacheManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RelationshipRepositoryDefinition : Function2<Scope, DefinitionParameters, RelationshipRepository> {
    /**
     * Argument order matches NewsRepository: API, cache, then scheduler; parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RelationshipRepository = RelationshipRepository(scope.get<RelationshipApiService>(), scope.get<CacheManager>(), scope.get<SchedulerProvider>())
}
