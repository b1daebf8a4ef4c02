/*
 * Koin factory for ShortVideoRecommendViewModel: invoke resolves the short-video, report and
 * relationship repositories from the supplied scope and hands them to the constructor.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoRecommendViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: ShortVideoRecommendViewModel定义
 */
internal object ShortVideoRecommendViewModelDefinition : Function2<Scope, DefinitionParameters, ShortVideoRecommendViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShortVideoRecommendViewModel {
        // Repositories go in as short video, report, then relationship. The definition parameters
        // are unused, so every call yields a new instance wired the same way.
        return ShortVideoRecommendViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>(), scope.get<RelationshipRepository>())
    }
}
