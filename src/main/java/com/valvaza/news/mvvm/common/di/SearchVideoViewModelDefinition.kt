/*
 * Koin factory producing a SearchVideoViewModel backed by the short-video and report repositories,
 * both looked up in the scope passed to invoke.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.SearchVideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: SearchVideoViewModel定义
 */
internal object SearchVideoViewModelDefinition : Function2<Scope, DefinitionParameters, SearchVideoViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): SearchVideoViewModel {
        // Definition parameters are ignored, and a fresh instance is returned on each call.
        return SearchVideoViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>())
    }
}
