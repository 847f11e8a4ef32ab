/*
 * Exposes app-wide shared objects to the components built over it, from the context and both cache
 * storages to the HTTP client and Gson. The app.di builder creates one, and the root component
 * builder takes it as input.
 */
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

    fun getCacheStorageWithOwner(): CacheStorageWithOwnerApi

    fun getUrlProvider(): UrlProvider

    fun getHttpClient(): OkHttpClient

    fun getDevMenuChecker(): DevMenuChecker

    fun getGson(): Gson
}
