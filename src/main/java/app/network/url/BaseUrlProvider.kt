package app.network.url

import app.devmenu.repo.DevMenuRepository

class BaseUrlProvider(devMenuRepository: DevMenuRepository) : UrlProvider {
  /**
   * Every call returns the same address: the system property app.base.url as set when this
   * provider was built, else this fixed address, including its trailing slash.
   */
  private val url = System.getProperty("app.base.url") ?: "https://www.portal.example/"

  override fun getUrl(): String {
    return url
  }
}
