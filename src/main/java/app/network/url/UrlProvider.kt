/*
 * Supplies the base address as a string through getUrl.
 */
package app.network.url

interface UrlProvider {
  fun getUrl(): String
}
