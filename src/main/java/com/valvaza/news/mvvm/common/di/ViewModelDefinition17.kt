/*
 * Creates a FollowListViewModel each time Koin invokes this object, passing it a repository taken
 * from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.relationship.follow.FollowListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [FollowListViewModel] for the view model module.
 */
internal object ViewModelDefinition17 :
    Function2<Scope, DefinitionParameters, FollowListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FollowListViewModel {
        // scope.get() takes the repository type from the constructor parameter, so the result
        // depends on how that type is registered.
        return FollowListViewModel(repository = scope.get())
    }
}
