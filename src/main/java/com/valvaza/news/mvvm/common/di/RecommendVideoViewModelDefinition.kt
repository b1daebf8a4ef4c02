/*
 * Koin factory for RecommendVideoViewModel: invoke resolves the short-video, report and
 * relationship repositories from the scope it receives and constructs the view model with them.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.RecommendVideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: RecommendVideoViewModel定义
 */
internal object RecommendVideoViewModelDefinition : Function2<Scope, DefinitionParameters, RecommendVideoViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): RecommendVideoViewModel {
        // The three repositories are passed by position in that order, and nothing is taken from
        // the definition parameters, so callers cannot vary the result.
        return RecommendVideoViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>(), scope.get<RelationshipRepository>())
    }
}
