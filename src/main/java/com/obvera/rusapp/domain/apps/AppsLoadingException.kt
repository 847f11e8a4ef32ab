/*
 * Exception carrying an AppsPageData, which a catcher reads back through appsPageData.
 */
package com.obvera.rusapp.domain.apps

import com.obvera.rusapp.data.network.AppsPageData

class AppsLoadingException(val appsPageData: AppsPageData) : Exception()
