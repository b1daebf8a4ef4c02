package com.valvaza.news.mvvm.module.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.valvaza.news.mvvm.module.login.account.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Factory handed to Koin. Each call resolves a LoginViewModel through the owner's Koin instance,
 * whatever view model the caller expected.
 */
class ViewModelProvider(
    owner: LifecycleOwner,
    q: Qualifier?,
    s: Scope?,
    params: (() -> DefinitionParameters)?
) : (() -> ViewModel) {

    private val owner: LifecycleOwner = owner
    private val qualifier: Qualifier? = q
    private val scope: Scope? = s
    private val parameters: (() -> DefinitionParameters)? = params

    /**
     * Lookup happens on every invoke rather than at construction, so the current Koin context of
     * the owner is used.
     */
    override fun invoke(): ViewModel {
        // Koin decides whether to return an existing instance tied to the owner or create a new
        // one.
        return owner.getViewModel(LoginViewModel::class, qualifier, parameters)
    }
}
