package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.LoginRepository
import com.valvaza.news.mvvm.common.data.repository.NewsChannelRepository
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.VideoRecommendRepository

import org.koin.core.module.Module

// Declares every repository: the XxxRepositoryDefinition blocks as factories, the five definition
// objects as single instances.
val RepositoryModuleDefinition: Module.() -> Unit = {
    LifeRepositoryDefinition()
    VideoRepositoryDefinition()
    ShortVideoRepositoryDefinition()
    ReportRepositoryDefinition()
    single<NewsRepository>(definition = NewsRepositoryDefinition)
    single<VideoRecommendRepository>(definition = VideoRecommendRepositoryDefinition)
    single<NewsChannelRepository>(definition = NewsChannelRepositoryDefinition)
    single<RelationshipRepository>(definition = RelationshipRepositoryDefinition)
    single<LoginRepository>(definition = LoginRepositoryDefinition)
    PublishRepositoryDefinition()
    TopicsRepositoryDefinition()
    AliyunFileRepositoryDefinition()
    NotificationRepositoryDefinition()
    ChooseTagRepositoryDefinition()
    NewsMenuRepositoryDefinition()
}
