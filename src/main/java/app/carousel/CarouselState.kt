/*
 * Carousel state is a single object holding no fields.
 */
package app.carousel

object CarouselState
