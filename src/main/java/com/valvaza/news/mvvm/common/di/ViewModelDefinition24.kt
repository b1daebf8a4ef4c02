/*
 * Creates a HotTopicsViewModel2 each time Koin invokes this object, taking hot topics, life and
 * relationship repositories from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [HotTopicsViewModel2] for the view model module.
 */
internal object ViewModelDefinition24 :
    Function2<Scope, DefinitionParameters, HotTopicsViewModel2> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HotTopicsViewModel2 {
        // The three lookups run in the order the arguments are written, and each takes its type
        // from the parameter it fills, so all three types need definitions.
        return HotTopicsViewModel2(
            hotTopicsRepository = scope.get(), lifeRepository = scope.get(),
            relationshipRepository = scope.get()
        )
    }
}
