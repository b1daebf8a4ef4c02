/*
 * Koin factory that assembles a ShortVideoListViewModel from three repositories resolved in the
 * given scope: short video, report and relationship.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: ShortVideoListViewModel定义
 */
internal object ShortVideoListViewModelDefinition : Function2<Scope, DefinitionParameters, ShortVideoListViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShortVideoListViewModel {
        // Positional arguments must match the constructor order, and the definition parameters
        // play no part in the result.
        return ShortVideoListViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>(), scope.get<RelationshipRepository>())
    }
}
