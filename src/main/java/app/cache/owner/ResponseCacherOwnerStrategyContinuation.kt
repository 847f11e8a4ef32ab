/*
 * Acts as a save callable that stores each response it receives under a fixed owner and name.
 */
package app.cache.owner

class ResponseCacherOwnerStrategyContinuation(
    private val cacher: ResponseCacherWithOwner,
    private val owner: String,
    private val name: String
) : suspend (String) -> Unit {

  override suspend fun invoke(response: String) {
    cacher.storage.save(owner, name, response)
  }
}
