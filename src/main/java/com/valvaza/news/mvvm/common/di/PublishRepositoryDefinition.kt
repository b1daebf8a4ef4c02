package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val PublishRepositoryDefinition: Module.() -> Unit = {
    factory {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.PublishApiService>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        val manager = get<com.valvaza.news.mvvm.common.manager.CacheManager>()
        // PublishRepository takes the SchedulerProvider before the CacheManager, an argument order
        // unlike the Life, Report, Topics and Video definitions, so keep it when editing.
        com.valvaza.news.mvvm.common.data.repository.PublishRepository(service, schedulers, manager)
    }
}
