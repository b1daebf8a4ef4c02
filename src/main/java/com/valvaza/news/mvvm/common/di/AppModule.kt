package com.valvaza.news.mvvm.common.di

import app.viewmodel.EmptyViewModel
import com.valvaza.news.mvvm.module.life.LifeHomeViewModel
import com.valvaza.news.mvvm.module.life.base.LifeBaseViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.BaseUserVideoViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.UserVideoViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoListViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.RecommendVideoViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.SearchVideoViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoRecommendViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoHomeViewModel
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoListViewModel2
import com.valvaza.news.mvvm.module.news.viewmodel.FollowViewModel
import com.valvaza.news.mvvm.module.news.viewmodel.RecommendDynamicViewModel
import com.valvaza.news.mvvm.module.news.viewmodel.OuterChainViewModel
import com.valvaza.news.mvvm.module.news.viewmodel.NewsMoreMenuViewModel
import com.valvaza.news.mvvm.module.video.VideoDetailViewModel
import com.valvaza.news.mvvm.module.channel.viewmodel.NewsChannelViewModel
import com.valvaza.news.mvvm.module.channel.viewmodel.ChooseTagViewModel
import com.valvaza.news.mvvm.module.relationship.follow.FollowListViewModel
import com.valvaza.news.mvvm.module.relationship.follow.SearchViewModel
import com.valvaza.news.mvvm.module.relationship.follow.RecommendViewModel
import com.valvaza.news.mvvm.module.login.account.LoginViewModel
import com.valvaza.news.mvvm.module.login.account.ResetPasswordViewModel
import com.valvaza.news.mvvm.module.publish.video.VideoTitleViewModel
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedViewModel
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel
import com.valvaza.news.search.topic.TopicSearchViewModel
import com.valvaza.news.mvvm.module.notify.NotificationViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The view models of viewModelModule (AppModuleKt.kt); each `viewModel` entry builds a fresh instance bound to
 * the requesting owner's ViewModelStore, so state lives as long as that screen, not the app. Each
 * `get()` is resolved by constructor parameter type at creation time; if no module declares that
 * type, Koin throws when the screen first asks for the view model, not at startup.
 */
internal val viewModelModuleDeclaration: Module.() -> Unit = {
    // Entries without `get()` take no dependencies, so removing a module elsewhere cannot break
    // them.
    viewModel { EmptyViewModel() }
    viewModel { LifeHomeViewModel() }
    viewModel { BaseUserVideoViewModel() }
    // Adding a constructor parameter here requires a matching definition in a loaded module,
    // otherwise resolution fails at runtime.
    viewModel { UserVideoViewModel(get()) }
    viewModel { ShortVideoCollectionViewModel(get()) }
    viewModel { ShortVideoListViewModel(get()) }
    viewModel { RecommendVideoViewModel(get()) }
    viewModel { SearchVideoViewModel(get()) }
    viewModel { ShortVideoRecommendViewModel(get()) }
    viewModel { FollowViewModel(get()) }
    viewModel { RecommendDynamicViewModel(get()) }
    viewModel { OuterChainViewModel(get()) }
    viewModel { ShortVideoHomeViewModel(get()) }
    viewModel { ShortVideoListViewModel2(get()) }
    viewModel { VideoDetailViewModel(get()) }
    viewModel { NewsChannelViewModel(get()) }
    viewModel { FollowListViewModel(get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { RecommendViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { ResetPasswordViewModel(get()) }
    viewModel { VideoTitleViewModel(get()) }
    viewModel { PublishNewsFeedViewModel(get()) }
    // Two Koin definitions of the same class would override or clash, so each class appears once
    // here.
    viewModel { HotTopicsViewModel2(get()) }
    viewModel { HotTopicsViewModel(get()) }
    viewModel { TopicSearchViewModel(get()) }
    viewModel { LifeBaseViewModel(get()) }
    viewModel { NotificationViewModel(get()) }
    viewModel { ChooseTagViewModel(get()) }
    viewModel { NewsMoreMenuViewModel(get()) }
}
