/*
 * Koin factory that creates a ChooseTagViewModel, resolving its single ChooseTagRepository
 * dependency from the scope passed to invoke.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.ChooseTagRepository
import com.valvaza.news.mvvm.module.channel.viewmodel.ChooseTagViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: ChooseTagViewModel定义
 */
internal object ChooseTagViewModelDefinition : Function2<Scope, DefinitionParameters, ChooseTagViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ChooseTagViewModel {
        // Caller parameters are ignored, and a new view model is built on every call.
        return ChooseTagViewModel(scope.get<ChooseTagRepository>())
    }
}
