/*
 * Koin factory that builds a NewsMoreMenuViewModel from the NewsMenuRepository it resolves in the
 * supplied scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.NewsMenuRepository
import com.valvaza.news.mvvm.module.news.viewmodel.NewsMoreMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: NewsMoreMenuViewModel定义
 */
internal object NewsMoreMenuViewModelDefinition : Function2<Scope, DefinitionParameters, NewsMoreMenuViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): NewsMoreMenuViewModel {
        // The definition parameters are not read, and resolution fails if no NewsMenuRepository is
        // reachable from this scope.
        return NewsMoreMenuViewModel(scope.get<NewsMenuRepository>())
    }
}
