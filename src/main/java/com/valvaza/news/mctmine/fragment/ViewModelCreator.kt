package com.valvaza.news.mctmine.fragment

import androidx.lifecycle.LifecycleOwner
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Lazy factory that resolves ShortVideoCollectionViewModel through Koin for the given lifecycle
 * owner. View models live in Koin's root scope, so the scope is not used; a null qualifier or
 * parameters means the default definition.
 */
class ViewModelCreator(
    private val thisViewModel: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val scope: Scope?,
    private val parameters: ParametersDefinition?
) : () -> ShortVideoCollectionViewModel {

    override fun invoke(): ShortVideoCollectionViewModel {
        val koin = GlobalContext.get().koin
        return koin.getViewModel(
            ViewModelParameters(
                ShortVideoCollectionViewModel::class,
                thisViewModel,
                qualifier,
                parameters = parameters
            )
        )
    }

}
