/*
 * Koin factory for LifeBaseViewModel, which needs no dependencies: invoke ignores both the scope
 * and the definition parameters and returns a new instance each time.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.module.life.base.LifeBaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: LifeBaseViewModel定义
 */
internal object LifeBaseViewModelDefinition : Function2<Scope, DefinitionParameters, LifeBaseViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): LifeBaseViewModel {
        return LifeBaseViewModel()
    }
}
