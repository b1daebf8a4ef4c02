/*
 * Creates a ShortVideoHomeViewModel each time Koin invokes this object, taking three repositories
 * from the given scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [ShortVideoHomeViewModel] for the view model module.
 */
internal object ViewModelDefinition13 :
    Function2<Scope, DefinitionParameters, ShortVideoHomeViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ShortVideoHomeViewModel {
        // Kotlin evaluates the arguments in the order written, so the short video, report and
        // relationship repositories are resolved in that order, each by its parameter type.
        return ShortVideoHomeViewModel(
            shortVideoRepository = scope.get(), reportRepository = scope.get(),
            relationshipRepository = scope.get()
        )
    }
}
