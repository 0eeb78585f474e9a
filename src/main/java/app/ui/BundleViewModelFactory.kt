/*
 * Creates view models by reflection, handing the stored Bundle to a public constructor that takes
 * exactly one Bundle, which each model class must declare.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BundleViewModelFactory(private val arguments: Bundle) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getConstructor(Bundle::class.java)
        return constructor.newInstance(arguments)
    }
}
