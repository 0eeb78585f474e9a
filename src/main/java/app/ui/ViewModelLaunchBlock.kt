package app.ui

import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.base.UsosViewModel

/**
 * Runs [block] and hands its result to [model]'s data, or the thrown exception to [model]'s error.
 */
suspend fun <T : TimestampedModel> CoroutineScope.runViewModelLaunchBlock(
    block: suspend () -> T?,
    model: UsosViewModel<T>
) {
    runCatching {
        block()
    }.onSuccess {
        // A null result from block is passed on as well.
        model.data.value = it
    }.onFailure {
        // Throwables that are not Exceptions are handed on as null.
        model.error.value = it as? Exception
    }
}
