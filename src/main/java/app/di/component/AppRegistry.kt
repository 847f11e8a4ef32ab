package app.di.component

object AppRegistry {

    /**
     * Starts null and any code can reassign it, so readers must handle null.
     */
    var value: Tag? = null
}
