/*
 * Registers ShortVideoRepository on the receiving Module with single rather than factory, so all
 * lookups in the Koin context share one instance built from two API services, CacheManager and
 * SchedulerProvider.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val ShortVideoRepositoryDefinition: Module.() -> Unit = {
    single {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.ShortVideoApiService>()
        val actionService = get<com.valvaza.news.mvvm.common.data.network.api.ActionApiService>()
        val manager = get<com.valvaza.news.mvvm.common.manager.CacheManager>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository(service, actionService, manager, schedulers)
    }
}
