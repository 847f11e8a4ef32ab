/*
 * No-op click handler, the default primary action in ErrorDto.
 */
package g.g.a.b.l.error

object DefaultClickAction : () -> Unit {
    override fun invoke() {
        // no impl
    }
}
