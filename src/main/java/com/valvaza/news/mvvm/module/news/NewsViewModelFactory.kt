package com.valvaza.news.mvvm.module.news

import androidx.lifecycle.LifecycleOwner
import com.valvaza.news.mvvm.module.news.viewmodel.FollowViewModel
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.ext.android.getKoin
import org.koin.androidx.viewmodel.getViewModel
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
        val koinApp = owner.getKoin()
        // Resolves FollowViewModel through Koin bound to the owner, falling back to the Koin
        // default scope when no scope was given.
        return koinApp.getViewModel(
            ViewModelParameters(
                clazz = FollowViewModel::class,
                owner = owner,
                scope = scope ?: koinApp.defaultScope,
                qualifier = qualifier,
                parameters = parameters
            )
        )
    }
}
