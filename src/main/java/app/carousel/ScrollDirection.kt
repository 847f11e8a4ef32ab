/*
 * Direction of an automatic slide; each listener turns it into a scroll sign.
 */
package app.carousel

enum class ScrollDirection {
    FORWARD,
    BACK,
}
