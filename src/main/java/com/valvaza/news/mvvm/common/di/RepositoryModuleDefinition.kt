package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.data.repository.AliyunFileRepository
import com.valvaza.news.mvvm.common.data.repository.ChooseTagRepository
import com.valvaza.news.mvvm.common.data.repository.LifeRepository
import com.valvaza.news.mvvm.common.data.repository.LoginRepository
import com.valvaza.news.mvvm.common.data.repository.NewsChannelRepository
import com.valvaza.news.mvvm.common.data.repository.NewsMenuRepository
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.NotificationRepository
import com.valvaza.news.mvvm.common.data.repository.PublishRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.common.data.repository.TopicsRepository
import com.valvaza.news.mvvm.common.data.repository.VideoRecommendRepository
import com.valvaza.news.mvvm.common.data.repository.VideoRepository

import org.koin.core.module.Module

// Declares every repository as a single-instance Koin definition.
val RepositoryModuleDefinition: Module.() -> Unit = {
    single { LifeRepository(api = get()) }
    single { VideoRepository(api = get(), schedulerProvider = get()) }
    single { ShortVideoRepository(api = get()) }
    single { ReportRepository(api = get()) }
    single<NewsRepository>(definition = NewsRepositoryDefinition)
    single<VideoRecommendRepository>(definition = VideoRecommendRepositoryDefinition)
    single<NewsChannelRepository>(definition = NewsChannelRepositoryDefinition)
    single<RelationshipRepository>(definition = RelationshipRepositoryDefinition)
    single<LoginRepository>(definition = LoginRepositoryDefinition)
    single { PublishRepository(api = get()) }
    single { TopicsRepository(api = get()) }
    single { AliyunFileRepository(api = get(), schedulerProvider = get()) }
    single { NotificationRepository(api = get()) }
    single { ChooseTagRepository(api = get()) }
    single { NewsMenuRepository(api = get()) }
}
