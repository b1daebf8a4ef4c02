/*
 * Registers one shared CacheManager, backed by ValvazaCacheManager, for Koin to inject wherever
 * requested.
 */
package com.valvaza.news.mvvm.common.di

import com.valvaza.news.mvvm.common.manager.CacheManager
import com.valvaza.news.mvvm.common.manager.ValvazaCacheManager

import org.koin.dsl.module

val localDataModule = module {
    // Koin creates this instance on first request, then returns the same one to every caller.
    single<CacheManager> {
        ValvazaCacheManager()
    }
}
