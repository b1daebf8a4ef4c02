/*
 * Registers a Koin factory on the receiving Module that creates a new NewsMenuRepository per
 * lookup, combining two network services, NewsMenuApi and RelationshipApiService, with the
 * SchedulerProvider.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val NewsMenuRepositoryDefinition: Module.() -> Unit = {
    factory {
        val api = get<com.valvaza.news.mvvm.common.data.network.api.NewsMenuApi>()
        val service = get<com.valvaza.news.mvvm.common.data.network.api.RelationshipApiService>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.NewsMenuRepository(api, service, schedulers)
    }
}
