package com.obvera.rusapp.common.data.db.cache

import f.t.h

abstract class CacheDb : h() {
    /**
     * Left abstract so that a subclass supplies the CacheDao instance.
     */
    abstract fun cacheDao(): CacheDao
}
