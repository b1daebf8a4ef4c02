package com.valvaza.news.mctmine.fragment

import androidx.lifecycle.LifecycleOwner
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.ext.android.getKoin
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Lazy factory that resolves ShortVideoCollectionViewModel through Koin for the given lifecycle
 * owner. A null scope falls back to Koin's default scope, and a null qualifier or parameters means
 * the default definition.
 */
class ViewModelCreator(
    private val thisViewModel: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val scope: Scope?,
    private val parameters: ParametersDefinition?
) : () -> ShortVideoCollectionViewModel {

    override fun invoke(): ShortVideoCollectionViewModel {
        val koin = thisViewModel.getKoin()
        return koin.getViewModel(
            ViewModelParameters(
                ShortVideoCollectionViewModel::class,
                thisViewModel,
                scope ?: koin.defaultScope,
                qualifier,
                parameters = parameters
            )
        )
    }

}
