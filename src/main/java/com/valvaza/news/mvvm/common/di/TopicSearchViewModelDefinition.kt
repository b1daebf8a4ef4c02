/*
 * Koin factory for TopicSearchViewModel, built around the one TopicsRepository that invoke
 * resolves from its scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.TopicsRepository
import com.valvaza.news.search.topic.TopicSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: TopicSearchViewModel定义
 */
internal object TopicSearchViewModelDefinition : Function2<Scope, DefinitionParameters, TopicSearchViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): TopicSearchViewModel {
        // Definition parameters are ignored, and a new view model is created on each call.
        return TopicSearchViewModel(scope.get<TopicsRepository>())
    }
}
