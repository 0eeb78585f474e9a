package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.TimestampedModel
import app.ui.ViewModelLazy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The model of one screen, built from the screen's arguments: loads it with [loadData] and hands
 * it, or the error, to UsosFragment through live data.
 */
abstract class UsosViewModel<M : TimestampedModel>(val arguments: Bundle) : ViewModel() {
    /** The loaded model; null until the first load has ended. */
    val model = MutableLiveData<M?>()

    /** The error of the last load, shown by UsosFragment. */
    val error = MutableLiveData<Exception?>()

    /** Other results for the screen (UsosFragment.onDataReceived). */
    val data = MutableLiveData<Any?>()

    /** Errors the screen handles itself (UsosFragment.isErrorHandled). */
    val customError = MutableLiveData<Exception?>()

    /**
     * A loaded model is kept for the rest of the run, so the screen opened again with the same
     * arguments shows it without loading.
     */
    open val isCacheEnabled: Boolean = true

    /** Whether pull-to-refresh may load the model again. */
    open val isRefreshable: Boolean = true

    abstract suspend fun loadData(): M

    private var loading = false

    /** A first load is running. */
    val isLoading get() = loading && model.value == null

    /** A loaded model is being loaded again. */
    val isRefreshing get() = loading && model.value != null

    fun isDataReady() = model.value != null

    fun load() {
        loading = true
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val cached = if (isCacheEnabled && model.value == null) cache[cacheKey] as M? else null
            try {
                val loaded = cached ?: loadData()
                model.value = loaded
                saveModel(loaded)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e
            } finally {
                loading = false
            }
        }
    }

    /** Keeps a changed model for the next opening (when [isCacheEnabled]). */
    fun saveModel(model: M) {
        if (isCacheEnabled) cache[cacheKey] = model
    }

    private val cacheKey: String
        get() = ViewModelLazy.ArgumentsKeyBuilder.keyFor(arguments, this::class)

    companion object {
        private val cache = HashMap<String, TimestampedModel>()

        /** Forgets the kept models, as when another user signs in. */
        fun clearCache() = cache.clear()
    }
}
