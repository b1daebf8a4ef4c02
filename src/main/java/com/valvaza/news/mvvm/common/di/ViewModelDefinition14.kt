/*
 * Creates a ShortVideoListViewModel2 each time Koin invokes this object, supplying it with short
 * video and report repositories taken from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoListViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [ShortVideoListViewModel2] for the view model module.
 */
internal object ViewModelDefinition14 :
    Function2<Scope, DefinitionParameters, ShortVideoListViewModel2> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ShortVideoListViewModel2 {
        // Each scope.get() takes its type from the parameter it fills, so both repository types
        // need a Koin definition.
        return ShortVideoListViewModel2(
            shortVideoRepository = scope.get(), reportRepository = scope.get()
        )
    }
}
