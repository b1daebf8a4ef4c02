/*
 * Koin definition building a FollowViewModel from the NewsRepository and RelationshipRepository
 * resolved in the calling scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.module.news.viewmodel.FollowViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FollowViewModelDefinition : Function2<Scope, DefinitionParameters, FollowViewModel> {
    /**
     * Passed parameters are unused; both repositories must be registered, or the matching get
     * fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FollowViewModel = FollowViewModel(scope.get<NewsRepository>(), scope.get<RelationshipRepository>())
}
