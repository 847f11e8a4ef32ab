package app.base.di

import android.content.Context
import app.devmenu.check.DevMenuChecker
import app.di.factory.ViewModelFactoryHolder
import app.network.cache.storage.CacheStorageApi
import app.network.cache.storage.CacheStorageWithOwnerApi
import app.network.url.UrlProvider
import com.google.gson.Gson
import okhttp3.OkHttpClient

interface BaseComponent {

    fun setFactoryHolder(factoryHolder: ViewModelFactoryHolder)

    fun getContext(): Context

    fun getCacheStore(): CacheStorageApi

    /**
     * Return type is CacheStorageWithOwnerApi; go by the type.
     */
    fun getCacheSettings(): CacheStorageWithOwnerApi

    /**
     * Return type is UrlProvider; go by the type, not the name.
     */
    fun getResponseCacher(): UrlProvider

    fun getHttpClient(): OkHttpClient

    fun getDevMenuChecker(): DevMenuChecker

    fun getGson(): Gson
}
