/*
 * Creates a PublishNewsFeedViewModel each time Koin invokes this object, taking a publish
 * repository and a file repository from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [PublishNewsFeedViewModel] for the view model module.
 */
internal object ViewModelDefinition23 :
    Function2<Scope, DefinitionParameters, PublishNewsFeedViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PublishNewsFeedViewModel {
        // The publish repository is resolved before aliyunFileRepository, following the order the
        // arguments are written; each type comes from its constructor parameter.
        return PublishNewsFeedViewModel(
            publishRepository = scope.get(), aliyunFileRepository = scope.get()
        )
    }
}
