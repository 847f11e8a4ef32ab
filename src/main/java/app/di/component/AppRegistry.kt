package app.di.component

object AppRegistry {

    /**
     * Set once by the application; reading it before throws UninitializedPropertyAccessException.
     */
    lateinit var rootComponent: AppComponent
}
