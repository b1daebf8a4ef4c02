/*
 * Glide configuration that makes GlideUrl image loads go through OkHttp instead of Glide's default
 * network loader, using a client with 15-second connect, write and read timeouts.
 */
package com.valvaza.news.mctbase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ValvazaOKHttpGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(createOkHttpClient()));
    }

    /**
     * Builds a new client on every call; registerComponents calls it once while Glide sets up its
     * registry.
     */
    public OkHttpClient createOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }


    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to look for modules declared in AndroidManifest, so
        // those are not loaded.
        return false;
    }
}
