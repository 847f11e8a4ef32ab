package app.di.placeholder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Интерцептор, который проставляет в заголовок Platform платформу сборки.
 */
class PlatformHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val newHeadersBuilder = original.headers.newBuilder()
        val platform = if ("gms" == "gms") "android" else "huawei"
        newHeadersBuilder.add("Platform", platform)
        val newHeaders = newHeadersBuilder.build()

        // Rebuilds the request with the original url, method, body and tags; only headers differ.
        // Tags are copied into a mutable map, leaving the original request's map untouched.
        // Empty tags become emptyMap, otherwise an unmodifiable copy.
        return chain.proceed(original.newBuilder().headers(newHeaders).build())
    }
}
