/*
 * Creates a RecommendViewModel each time Koin invokes this object, passing it one repository taken
 * from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.relationship.follow.RecommendViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [RecommendViewModel] for the view model module.
 */
internal object ViewModelDefinition19 :
    Function2<Scope, DefinitionParameters, RecommendViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RecommendViewModel {
        // scope.get() infers the repository type from the constructor parameter, so that type must
        // be registered with Koin.
        return RecommendViewModel(repository = scope.get())
    }
}
