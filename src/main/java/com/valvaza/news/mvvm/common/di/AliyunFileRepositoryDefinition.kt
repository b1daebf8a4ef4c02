/*
 * Registers a Koin factory on the receiving Module that builds a fresh AliyunFileRepository, from
 * the resolved upload service and SchedulerProvider, on each lookup.
 */
package com.valvaza.news.mvvm.common.di

import org.koin.core.module.Module

internal val AliyunFileRepositoryDefinition: Module.() -> Unit = {
    factory {
        val service = get<com.valvaza.news.mvvm.common.data.network.api.UploadFile2AliyunApiService>()
        val schedulers = get<app.schedulers.SchedulerProvider>()
        com.valvaza.news.mvvm.common.data.repository.AliyunFileRepository(service, schedulers)
    }
}
