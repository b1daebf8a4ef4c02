/*
 * Adds a Koin factory to the receiving Module; each lookup builds a new TopicsRepository from the
 * resolved TopicsApiService, CacheManager and SchedulerProvider.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val TopicsRepositoryDefinition: Module.() -> Unit = {
    factory {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.TopicsApiService>()
        val manager = get<com.valvaza.news.mvvm.common.manager.CacheManager>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.TopicsRepository(service, manager, schedulers)
    }
}
