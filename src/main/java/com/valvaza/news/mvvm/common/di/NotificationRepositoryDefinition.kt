/*
 * Adds a Koin factory to the receiving Module; every lookup builds a new NotificationRepository
 * that gets both the notification and the comment API services plus the SchedulerProvider.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val NotificationRepositoryDefinition: Module.() -> Unit = {
    factory {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.NotificationApiService>()
        val commentService = get<com.valvaza.news.mvvm.common.data.network.api.CommentApiService>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.NotificationRepository(service, commentService, schedulers)
    }
}
