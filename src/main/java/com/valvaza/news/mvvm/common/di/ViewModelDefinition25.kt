/*
 * Creates a HotTopicsViewModel each time Koin invokes this object, passing it only the hot topics
 * repository taken from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [HotTopicsViewModel] for the view model module.
 */
internal object ViewModelDefinition25 :
    Function2<Scope, DefinitionParameters, HotTopicsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HotTopicsViewModel {
        // scope.get() takes its type from the hotTopicsRepository parameter, so Koin must hold a
        // definition for that type.
        return HotTopicsViewModel(hotTopicsRepository = scope.get())
    }
}
