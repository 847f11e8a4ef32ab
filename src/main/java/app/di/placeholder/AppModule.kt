/*
 * Declares an empty final class with just a no-argument constructor.
 */
package app.di.placeholder

class AppModule
