/*
 * Creates a ResetPasswordViewModel each time Koin invokes this object, passing it one repository
 * taken from the scope.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.login.account.ResetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [ResetPasswordViewModel] for the view model module.
 */
internal object ViewModelDefinition21 :
    Function2<Scope, DefinitionParameters, ResetPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResetPasswordViewModel {
        // scope.get() infers the type it looks up from the repository parameter; if that type has
        // no Koin definition, construction fails.
        return ResetPasswordViewModel(repository = scope.get())
    }
}
