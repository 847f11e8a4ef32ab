package app.di

object AppComponentHolder {
    /**
     * Reading component before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent
}
