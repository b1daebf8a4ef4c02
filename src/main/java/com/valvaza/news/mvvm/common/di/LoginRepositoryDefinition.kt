/*
 * Koin definition constructing a LoginRepository from the login API service, scheduler provider
 * and cache manager found in the scope.
 */
package com.valvaza.news.mvvm.common.di

import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.network.api.LoginApiService
import com.valvaza.news.mvvm.common.data.repository.LoginRepository
import com.valvaza.news.mvvm.common.manager.CacheManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginRepositoryDefinition : Function2<Scope, DefinitionParameters, LoginRepository> {
    /**
     * Argument order follows the constructor: scheduler before cache, unlike NewsRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRepository = LoginRepository(scope.get<LoginApiService>(), scope.get<SchedulerProvider>(), scope.get<CacheManager>())
}
