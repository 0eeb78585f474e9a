/*
 * A singleton function that wraps a Bundle in a BundleViewModelFactory, matching the shape
 * ViewModelLazy's factoryProducer expects.
 */
package app.ui

import android.os.Bundle

object BundleFactoryProducer : (Bundle) -> BundleViewModelFactory {
    override fun invoke(arguments: Bundle): BundleViewModelFactory = BundleViewModelFactory(arguments)
}
