/*
 * Koin factory for ShortVideoCollectionViewModel: invoke fetches the short-video, report and
 * relationship repositories from its scope and passes them to the constructor in that order.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: ShortVideoCollectionViewModel定义
 */
internal object ShortVideoCollectionViewModelDefinition : Function2<Scope, DefinitionParameters, ShortVideoCollectionViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShortVideoCollectionViewModel {
        // Each call constructs a new view model, and the definition parameters are never read. A
        // missing repository binding makes the lookup fail.
        return ShortVideoCollectionViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>(), scope.get<RelationshipRepository>())
    }
}
