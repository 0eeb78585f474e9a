package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.ui.EntityMap
import app.ui.TimestampedModel
import kotlin.reflect.KClass

/**
 * A view model whose models are also kept, by [key], in one shared collection of the given class,
 * so other screens can read the last loaded one.
 */
abstract class GenericCollectionCachedViewModel<K, M : TimestampedModel>(
    arguments: Bundle,
    collectionClass: KClass<out EntityMap<K, M>>
) : UsosViewModel<M>(arguments) {
    abstract val key: K

    abstract suspend fun loadState(): M

    @Suppress("UNCHECKED_CAST")
    val collection: EntityMap<K, M> =
        collections.getOrPut(collectionClass) { collectionClass.java.getDeclaredConstructor().newInstance() } as EntityMap<K, M>

    override suspend fun loadData(): M = loadState().also { collection[key] = it }

    private companion object {
        val collections = HashMap<KClass<*>, EntityMap<*, *>>()
    }
}
