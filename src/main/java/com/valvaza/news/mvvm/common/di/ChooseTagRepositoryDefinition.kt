/*
 * Adds a Koin factory to the receiving Module, so each lookup of ChooseTagRepository gets a new
 * instance wired with the resolved TagApiService and SchedulerProvider.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val ChooseTagRepositoryDefinition: Module.() -> Unit = {
    factory {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.TagApiService>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.ChooseTagRepository(service, schedulers)
    }
}
