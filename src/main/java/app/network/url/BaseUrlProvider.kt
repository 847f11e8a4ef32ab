package app.network.url

import app.devmenu.repo.DevMenuRepository

class BaseUrlProvider(devMenuRepository: DevMenuRepository) : UrlProvider {
  /**
   * Every call returns this same fixed address, including its trailing slash.
   */
  private val url = "https://www.portal.example/"

  override fun getUrl(): String {
    return url
  }
}
