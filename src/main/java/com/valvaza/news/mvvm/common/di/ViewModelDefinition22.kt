/*
 * Creates a VideoTitleViewModel each time Koin invokes this object, taking short video and news
 * repositories from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.publish.video.VideoTitleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [VideoTitleViewModel] for the view model module.
 */
internal object ViewModelDefinition22 : Function2<Scope, DefinitionParameters, VideoTitleViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VideoTitleViewModel {
        // The arguments are evaluated in the order written, so the short video repository is
        // resolved first and the news repository second, each by its parameter type.
        return VideoTitleViewModel(shortVideoRepository = scope.get(), newsRepository = scope.get())
    }
}
