/*
 * Koin factory for UserVideoViewModel: invoke looks up the short-video and report repositories in
 * the given scope and passes them to the constructor in that order.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.UserVideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: UserVideoViewModel定义
 */
internal object UserVideoViewModelDefinition : Function2<Scope, DefinitionParameters, UserVideoViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): UserVideoViewModel {
        // Definition parameters go unused, and each call returns a new instance.
        return UserVideoViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>())
    }
}
