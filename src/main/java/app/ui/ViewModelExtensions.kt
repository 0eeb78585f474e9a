/*
 * Fetches an activity-scoped view model under the same key ViewModelLazy builds, so with the
 * activity's store both reach one instance for equal arguments; requireActivity throws if the
 * fragment is detached.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import pl.edu.velvaro.mobilny.base.UsosViewModel

fun <M : TimestampedModel, T : UsosViewModel<M>> Fragment.getViewModel(
    kClass: KClass<T>,
    arguments: Bundle = Bundle(0)
): T {
    return ViewModelProvider(
        requireActivity().viewModelStore,
        BundleViewModelFactory(arguments)
    ).get(
        ViewModelLazy.ArgumentsKeyBuilder.keyFor(
            arguments,
            kClass
        ),
        kClass.java
    )
}
