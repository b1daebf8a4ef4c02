package com.valvaza.news.mvvm.common.di

import org.koin.dsl.module

val appModule = module {
    // App-level shared dependencies
    single<app.schedulers.SchedulerProvider> { app.schedulers.DefaultSchedulers() }
}

val viewModelModule = module {
    viewModelModuleDeclaration()
}

/**
 * The repositories of RepositoryModuleDefinition; all of them share appModule's single
 * SchedulerProvider.
 */
val repositoryModule = module {
    RepositoryModuleDefinition()
}
