/*
 * Ties CacheStrategy to CacheResponse for network calls, and adds mapping and JSON helpers.
 */
package com.example.app.common.data.network.cache

import app.network.cache.CacheResponse
import app.network.cache.CacheStrategy
import app.network.cache.mapBody
import com.google.gson.Gson

/**
 * Runs request within the strategy: a response from the fallback step is returned without a
 * request (fromCache); otherwise the request's response is saved and returned. When the request
 * fails, the error step's response is returned (fromCache and fromError), and without one the
 * failure is rethrown.
 */
suspend fun CacheStrategy.execute(request: suspend () -> String): CacheResponse<String> {
  // A null fallback step, or one that returns null, falls through to the request.
  fallbackStrategy?.invoke()?.let { return CacheResponse(fromCache = true, body = it) }
  val response = try {
    request()
  } catch (e: Exception) {
    // Only Exception is caught, so Errors escape. A missing error step, or one that returns null,
    // rethrows the original exception.
    val cached = errorStrategy?.invoke(e) ?: throw e
    return CacheResponse(fromCache = true, body = cached, fromError = true)
  }
  // Saving runs only after a successful request, so a failure never overwrites stored data.
  saveStrategy(response)
  return CacheResponse(fromCache = false, body = response)
}

/**
 * Alias of mapBody under this package.
 */
fun <T, R> CacheResponse<T>.map(mapper: (T) -> R): CacheResponse<R> = mapBody(mapper)

/**
 * Serialises any object with the given Gson instance.
 */
fun Any.toJson(gson: Gson): String = gson.toJson(this)
