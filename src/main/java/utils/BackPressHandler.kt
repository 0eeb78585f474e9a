package utils

/**
 * A screen that handles the back button itself; true means it consumed the press.
 */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}
