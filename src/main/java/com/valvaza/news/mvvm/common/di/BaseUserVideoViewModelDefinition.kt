/*
 * Supplies Koin with a factory for BaseUserVideoViewModel: invoke pulls the short-video and report
 * repositories out of the given scope and hands them to the constructor in that order.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.BaseUserVideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: 基础UserVideoViewModel定义
 */
internal object BaseUserVideoViewModelDefinition : Function2<Scope, DefinitionParameters, BaseUserVideoViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): BaseUserVideoViewModel {
        // Definition parameters go unused, and a new view model is built on each call.
        return BaseUserVideoViewModel(scope.get<ShortVideoRepository>(), scope.get<ReportRepository>())
    }
}
