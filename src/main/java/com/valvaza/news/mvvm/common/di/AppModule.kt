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
import com.valvaza.news.mvvm.module.video.VideoChannelViewModel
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
    // Each definition object calls the constructor with `scope.get()` for each parameter; the
    // ones of EmptyViewModel and LifeBaseViewModel take no dependencies.
    viewModel<EmptyViewModel>(definition = EmptyViewModelDefinition)
    viewModel<LifeHomeViewModel>(definition = ViewModelDefinition2)
    viewModel<BaseUserVideoViewModel>(definition = BaseUserVideoViewModelDefinition)
    // Adding a constructor parameter here requires a matching definition in a loaded module,
    // otherwise resolution fails at runtime.
    viewModel<UserVideoViewModel>(definition = UserVideoViewModelDefinition)
    viewModel<ShortVideoCollectionViewModel>(definition = ShortVideoCollectionViewModelDefinition)
    viewModel<ShortVideoListViewModel>(definition = ShortVideoListViewModelDefinition)
    viewModel<RecommendVideoViewModel>(definition = RecommendVideoViewModelDefinition)
    viewModel<SearchVideoViewModel>(definition = SearchVideoViewModelDefinition)
    viewModel<ShortVideoRecommendViewModel>(definition = ShortVideoRecommendViewModelDefinition)
    viewModel<FollowViewModel>(definition = FollowViewModelDefinition)
    viewModel<RecommendDynamicViewModel>(definition = RecommendDynamicViewModelDefinition)
    viewModel<OuterChainViewModel>(definition = ViewModelDefinition12)
    viewModel<ShortVideoHomeViewModel>(definition = ViewModelDefinition13)
    viewModel<ShortVideoListViewModel2>(definition = ViewModelDefinition14)
    viewModel<VideoDetailViewModel>(definition = ViewModelDefinition15)
    viewModel<NewsChannelViewModel>(definition = ViewModelDefinition16)
    viewModel<FollowListViewModel>(definition = ViewModelDefinition17)
    viewModel<SearchViewModel>(definition = ViewModelDefinition18)
    viewModel<RecommendViewModel>(definition = ViewModelDefinition19)
    viewModel<LoginViewModel>(definition = ViewModelDefinition20)
    viewModel<ResetPasswordViewModel>(definition = ViewModelDefinition21)
    viewModel<VideoTitleViewModel>(definition = ViewModelDefinition22)
    viewModel<PublishNewsFeedViewModel>(definition = ViewModelDefinition23)
    // Two Koin definitions of the same class would override or clash, so each class appears once
    // here.
    viewModel<HotTopicsViewModel2>(definition = ViewModelDefinition24)
    viewModel<HotTopicsViewModel>(definition = ViewModelDefinition25)
    viewModel<TopicSearchViewModel>(definition = TopicSearchViewModelDefinition)
    viewModel<LifeBaseViewModel>(definition = LifeBaseViewModelDefinition)
    viewModel<NotificationViewModel>(definition = NotificationViewModelDefinition)
    viewModel<ChooseTagViewModel>(definition = ChooseTagViewModelDefinition)
    viewModel<NewsMoreMenuViewModel>(definition = NewsMoreMenuViewModelDefinition)
    viewModel { VideoChannelViewModel(get()) }
}
