package app.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base class of the app's activities.
 */
open class BaseActivity : AppCompatActivity()
