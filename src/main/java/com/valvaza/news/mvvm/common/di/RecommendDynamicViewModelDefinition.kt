/*
 * Koin definition building a RecommendDynamicViewModel from the same two repositories
 * FollowViewModel takes, in the same order: news, then relationship.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.module.news.viewmodel.RecommendDynamicViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecommendDynamicViewModelDefinition : Function2<Scope, DefinitionParameters, RecommendDynamicViewModel> {
    /**
     * Definition parameters go unused; each call yields a new view model instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecommendDynamicViewModel = RecommendDynamicViewModel(scope.get<NewsRepository>(), scope.get<RelationshipRepository>())
}
