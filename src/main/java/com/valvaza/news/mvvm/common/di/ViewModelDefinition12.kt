/*
 * Creates an OuterChainViewModel each time Koin invokes this object, taking its news repository
 * from the scope it is given.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.news.viewmodel.OuterChainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [OuterChainViewModel] for the view model module.
 */
internal object ViewModelDefinition12 :
    Function2<Scope, DefinitionParameters, OuterChainViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): OuterChainViewModel {
        // scope.get() works out the requested type from the newsRepository parameter, so a
        // definition for that type must exist in the scope.
        return OuterChainViewModel(
            newsRepository = scope.get()
        )
    }
}
