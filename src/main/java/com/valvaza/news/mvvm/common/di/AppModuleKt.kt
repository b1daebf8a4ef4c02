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
 * Every repository below is a factory, so each injection builds a new instance, while all of them
 * share appModule's single SchedulerProvider.
 */
val repositoryModule = module {
    LifeRepositoryDefinition()
    VideoRepositoryDefinition()
    ShortVideoRepositoryDefinition()
    ReportRepositoryDefinition()
    PublishRepositoryDefinition()
    TopicsRepositoryDefinition()
    AliyunFileRepositoryDefinition()
    NotificationRepositoryDefinition()
    ChooseTagRepositoryDefinition()
    NewsMenuRepositoryDefinition()
}
