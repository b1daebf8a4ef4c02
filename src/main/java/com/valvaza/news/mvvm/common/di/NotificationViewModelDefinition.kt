/*
 * Koin factory for NotificationViewModel, which draws on three repositories: invoke resolves the
 * notification, short-video and news repositories from the given scope and passes them by
 * position.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.NotificationRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.notify.NotificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description: NotificationViewModel定义
 */
internal object NotificationViewModelDefinition : Function2<Scope, DefinitionParameters, NotificationViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): NotificationViewModel {
        // Argument order must follow the constructor: notification, short video, then news. The
        // definition parameters are unused.
        return NotificationViewModel(scope.get<NotificationRepository>(), scope.get<ShortVideoRepository>(), scope.get<NewsRepository>())
    }
}
