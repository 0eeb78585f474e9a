package app.image

import kotlinx.coroutines.Deferred

/**
 * Volatile, so a job replaced by ViewTarget.newTarget is visible across threads.
 */
class DeferredHolder(@Volatile var job: Deferred<ImageResult>) : RequestDisposable
