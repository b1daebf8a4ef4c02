package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.login.account.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [LoginViewModel] for the view model module.
 */
internal object ViewModelDefinition20 : Function2<Scope, DefinitionParameters, LoginViewModel> {
    /**
     * The login repository is the only input; the definition parameters are not passed on to the
     * view model.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoginViewModel {
        // loginRepository is resolved by its declared type, so a missing binding fails when this
        // view model is requested.
        return LoginViewModel(repository = scope.get())
    }
}
