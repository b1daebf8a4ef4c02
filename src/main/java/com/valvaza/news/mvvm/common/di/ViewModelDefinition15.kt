/*
 * Creates a VideoDetailViewModel each time Koin invokes this object, taking a video recommend
 * repository and a relationship repository from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.video.VideoDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [VideoDetailViewModel] for the view model module.
 */
internal object ViewModelDefinition15 :
    Function2<Scope, DefinitionParameters, VideoDetailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VideoDetailViewModel {
        // The recommend repository is resolved before the relationship repository, following the
        // order the arguments are written; each lookup uses the parameter type.
        return VideoDetailViewModel(
            videoRecommendRepository = scope.get(),
            relationshipRepository = scope.get()
        )
    }
}
