/*
 * Creates a SearchViewModel each time Koin invokes this object, passing it one repository taken
 * from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.relationship.follow.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [SearchViewModel] for the view model module.
 */
internal object ViewModelDefinition18 : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SearchViewModel {
        // The type that scope.get() looks up comes from the repository parameter of the
        // SearchViewModel constructor.
        return SearchViewModel(repository = scope.get())
    }
}
