package com.valvaza.news.mvvm.module.news

import androidx.lifecycle.LifecycleOwner
import com.valvaza.news.mvvm.module.news.viewmodel.FollowViewModel
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Lazy supplier of FollowViewModel; each invoke asks Koin again for the model tied to the owner.
 */
class NewsViewModelFactory constructor(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val scope: Scope?,
    private val parameters: ParametersDefinition?
) : Function0<FollowViewModel> {
    override fun invoke(): FollowViewModel {
        val koinApp = GlobalContext.get().koin
        // Resolves FollowViewModel through Koin bound to the owner; view models live in Koin's root
        // scope, so the scope given is not used.
        return koinApp.getViewModel(
            ViewModelParameters(
                clazz = FollowViewModel::class,
                owner = owner,
                qualifier = qualifier,
                parameters = parameters
            )
        )
    }
}
