/*
 * Koin wiring for the network layer. A singleton NetworkConfig feeds a URL processor and the main
 * ApiClient, which gets scalar and Gson converters, an error-handling call adapter and three
 * request interceptors. Sixteen service interfaces are singletons created from that client. A
 * second ApiClient under the "file_service" qualifier has its own configuration and backs the
 * download and upload services. Koin builds each single on its first get, so a client is
 * constructed only when a service that needs it is first requested.
 */
package com.valvaza.news.mvvm.common.di

import app.net.http.client.ApiClient
import app.adapter.ErrorHandlingCallAdapterFactory
import app.config.NetworkConfig
import app.net.http.client.interceptor.RequestCustomizerInterceptor
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mvvm.common.data.network.FileServiceRetrofitConfiguration
import com.valvaza.news.mvvm.common.data.network.Interceptor.RequestBehaviorInterceptor
import com.valvaza.news.mvvm.common.data.network.Interceptor.RequestEncryptInterceptor
import com.valvaza.news.mvvm.common.data.network.RetrofitConfiguration
import com.valvaza.news.mvvm.common.data.network.ValvazaUrlProcessor
import com.valvaza.news.mvvm.common.data.network.api.ActionApiService
import com.valvaza.news.mvvm.common.data.network.api.ChannelApiService
import com.valvaza.news.mvvm.common.data.network.api.CommentApiService
import com.valvaza.news.mvvm.common.data.network.api.DownloadApiService
import com.valvaza.news.mvvm.common.data.network.api.LifeApiService
import com.valvaza.news.mvvm.common.data.network.api.LoginApiService
import com.valvaza.news.mvvm.common.data.network.api.NewsApiService
import com.valvaza.news.mvvm.common.data.network.api.NewsMenuApi
import com.valvaza.news.mvvm.common.data.network.api.NotificationApiService
import com.valvaza.news.mvvm.common.data.network.api.PublishApiService
import com.valvaza.news.mvvm.common.data.network.api.RelationshipApiService
import com.valvaza.news.mvvm.common.data.network.api.ReportApiService
import com.valvaza.news.mvvm.common.data.network.api.ShortVideoApiService
import com.valvaza.news.mvvm.common.data.network.api.TagApiService
import com.valvaza.news.mvvm.common.data.network.api.TopicsApiService
import com.valvaza.news.mvvm.common.data.network.api.UploadFile2AliyunApiService
import com.valvaza.news.mvvm.common.data.network.api.VideoApiService
import com.valvaza.news.mvvm.common.data.network.api.VideoRecommendApiService
import com.valvaza.news.mvvm.common.data.network.converter.scalar.CustomScalarsConverterFactory
import com.valvaza.news.mvvm.common.data.network.converter.type.CustomGsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val networkModule: Module = module {
    // Bound under the NetworkConfig type so the get<NetworkConfig>() calls below resolve it. Being
    // single, its tokenProvider is shared by every URL processor.
    single<NetworkConfig> { RetrofitConfiguration() }

    // A factory, so each ApiClient gets its own ValvazaUrlProcessor. Both processors still share
    // the UrlManager instance and the same tokenProvider.
    factory { ValvazaUrlProcessor(UrlManager.getInstance(), get<NetworkConfig>().tokenProvider) }

    single {
        // Scalar conversion is added before Gson. Where factories are consulted in the order
        // added, as Retrofit does, plain scalar bodies are handled before Gson sees them. Where
        // interceptors run in the order added, as OkHttp does, the URL is customized before
        // encryption and behavior handling.
        ApiClient.Builder(get<NetworkConfig>())
            .addConverterFactory(CustomScalarsConverterFactory.create())
            .addConverterFactory(CustomGsonConverterFactory.create())
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addInterceptor(RequestCustomizerInterceptor(get<ValvazaUrlProcessor>()))
            .addInterceptor(RequestEncryptInterceptor())
            .addInterceptor(RequestBehaviorInterceptor())
            .build()
    }

    // The unqualified get<ApiClient>() resolves the main client, never the file_service one. Each
    // service proxy is created once and reused.
    single { get<ApiClient>().create(LifeApiService::class.java) }
    single { get<ApiClient>().create(ShortVideoApiService::class.java) }
    single { get<ApiClient>().create(ReportApiService::class.java) }
    single { get<ApiClient>().create(ActionApiService::class.java) }
    single { get<ApiClient>().create(NewsApiService::class.java) }
    single { get<ApiClient>().create(VideoRecommendApiService::class.java) }
    single { get<ApiClient>().create(VideoApiService::class.java) }
    single { get<ApiClient>().create(LoginApiService::class.java) }
    single { get<ApiClient>().create(ChannelApiService::class.java) }
    single { get<ApiClient>().create(RelationshipApiService::class.java) }
    single { get<ApiClient>().create(PublishApiService::class.java) }
    single { get<ApiClient>().create(TopicsApiService::class.java) }
    single { get<ApiClient>().create(NotificationApiService::class.java) }
    single { get<ApiClient>().create(TagApiService::class.java) }
    single { get<ApiClient>().create(NewsMenuApi::class.java) }
    single { get<ApiClient>().create(CommentApiService::class.java) }

    // file service 使用独立的 ApiClient 实例。
    single<ApiClient>(qualifier = named("file_service")) {
        // The logger body is empty, so raising the level alone would still print nothing. NONE
        // also skips logging work entirely.
        val logInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { })
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        // Built from FileServiceRetrofitConfiguration rather than the NetworkConfig singleton. It
        // also omits the encrypt and behavior interceptors, so file requests only get URL
        // customization.
        ApiClient.Builder(FileServiceRetrofitConfiguration())
            .addInterceptor(logInterceptor)
            .addConverterFactory(CustomScalarsConverterFactory.create())
            .addConverterFactory(CustomGsonConverterFactory.create())
            .addInterceptor(RequestCustomizerInterceptor(get<ValvazaUrlProcessor>()))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .build()
    }
    // 使用 named qualifier 显式解析 file_service 专用的 ApiClient。
    single { get<ApiClient>(qualifier = named("file_service")).create(DownloadApiService::class.java) }
    // Without the qualifier this would resolve the main client, sending uploads through encryption
    // and the main configuration.
    single { get<ApiClient>(qualifier = named("file_service")).create(UploadFile2AliyunApiService::class.java) }
}
