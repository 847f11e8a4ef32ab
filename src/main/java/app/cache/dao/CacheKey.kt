package app.cache.dao

/**
 * name is the request name, owner is "" for entries stored without one.
 */
class CacheKey(@JvmField val name: String, @JvmField val owner: String)
