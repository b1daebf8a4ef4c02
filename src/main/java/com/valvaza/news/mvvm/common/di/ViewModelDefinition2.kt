/*
 * Creates a LifeHomeViewModel each time Koin invokes this object, passing it one repository taken
 * from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.life.LifeHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [LifeHomeViewModel] for the view model module.
 */
internal object ViewModelDefinition2 : Function2<Scope, DefinitionParameters, LifeHomeViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LifeHomeViewModel {
        // The repository is looked up by the type of the LifeHomeViewModel constructor parameter,
        // not by its name.
        return LifeHomeViewModel(
            repository = scope.get()
        )
    }
}
