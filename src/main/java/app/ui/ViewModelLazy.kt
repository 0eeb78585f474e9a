/*
 * Lazily obtains a view model from a supplied store and factory, then caches it after the first
 * read. The producers are called only on that first access, so later changes to the store or
 * arguments are not seen. ArgumentsKeyBuilder turns the arguments into the store key, so equal
 * bundles reach the same stored instance.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val argumentsSource: () -> Bundle,
    private val factoryProducer: (Bundle) -> BundleViewModelFactory
) : Lazy<VM> {
    private var viewModel: VM? = null

    override val value: VM
        get() {
            var value = viewModel
            if (value == null) {
                val arguments = argumentsSource()
                value =
                    ViewModelProvider(
                        storeProducer(),
                        factoryProducer(arguments)
                    ).get(
                        ArgumentsKeyBuilder.keyFor(
                            arguments,
                            viewModelClass
                        ),
                        viewModelClass.java
                    )
                viewModel = value
            }
            return value
        }

    override fun isInitialized(): Boolean = viewModel != null

    object ArgumentsKeyBuilder {
        fun keyFor(arguments: Bundle, kClass: KClass<out ViewModel>): String {
            // Sorting the keys makes the result independent of insertion order: {b=2, a=1} gives
            // "UsosModel:<class>:(a, 1), (b, 2)".
            val args = arguments.keySet()
                .sorted()
                .map { key -> key to (arguments[key]?.toString() ?: "") }
                .joinToString()

            // qualifiedName is null for local and anonymous classes, so those throw here.
            return "UsosModel:${kClass.qualifiedName!!}:$args"
        }
    }
}
