/*
 * Bundles a save callback and optional fallback and error callbacks for one request.
 */
package app.network.cache

class CacheStrategy(
  val saveStrategy: suspend (String) -> Unit,
  val fallbackStrategy: (suspend () -> String?)?,
  val errorStrategy: (suspend (Throwable) -> String?)?
)
