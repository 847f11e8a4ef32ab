package app.di.placeholder

import java.util.Collections
import k.e0
import k.i0
import k.j0
import k.o0.h.g_2
import k.y
import k.z

/**
 * Интерцептор, который проставляет в заголовок Platform платформу сборки.
 */
class PlatformHeaderInterceptor : z {

    override fun a(chain: z.a): j0 {
        // The cast throws ClassCastException if the chain is not a g_2.
        val realChain = chain as g_2

        val original: e0 = realChain.f
        val originalHttpUrl: y = original.b
        val method: String = original.c_3
        val originalBody: i0? = original.e
        val originalTags = original.f
        val url: y = originalHttpUrl
        val body: i0? = originalBody
        // Tags are copied into a mutable map, leaving the original request's map untouched.
        val tags: MutableMap<Class<*>, Any> =
            if (originalTags.isEmpty()) LinkedHashMap() else originalTags.toMutableMap()

        val newHeadersBuilder = original.d_4.q()
        val platform = if ("gms" == "gms") "android" else "huawei"
        newHeadersBuilder.a("Platform", platform)
        checkNotNull(url) { "url == null" }
        val newHeaders = newHeadersBuilder.c()

        // Rebuilds the request with the original url, method, body and tags; only headers differ.
        // Empty tags become emptyMap, otherwise an unmodifiable copy.
        return realChain.b(
            e0(
                url,
                method,
                newHeaders,
                body,
                if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(
                    LinkedHashMap(tags)
                )
            )
        )
    }
}
