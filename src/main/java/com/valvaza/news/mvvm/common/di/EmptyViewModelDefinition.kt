/*
 * Koin definition that builds a new EmptyViewModel on each call, ignoring the scope and any
 * parameters.
 */
package com.valvaza.news.mvvm.common.di

import app.viewmodel.EmptyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmptyViewModelDefinition : Function2<Scope, DefinitionParameters, EmptyViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmptyViewModel = EmptyViewModel()
}
