/*
 * Creates a NewsChannelViewModel each time Koin invokes this object, passing it the news channel
 * repository resolved from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.channel.viewmodel.NewsChannelViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [NewsChannelViewModel] for the view model module.
 */
internal object ViewModelDefinition16 :
    Function2<Scope, DefinitionParameters, NewsChannelViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NewsChannelViewModel {
        // The repository type is inferred from the newsChannelRepository parameter, and Koin must
        // hold a definition for it.
        return NewsChannelViewModel(newsChannelRepository = scope.get())
    }
}
