package app.image

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

public class ViewTarget(view: View) :
        View.OnAttachStateChangeListener {

    private var isAttached: Boolean = false
    public var delegate: ViewTargetRequestDelegate? = null
    public var target: DeferredHolder? = null
    public var job: Job? = null

    @Synchronized
    fun newTarget(job: Deferred<ImageResult>) : DeferredHolder {
        val target = this.target
        // The holder is reused only on the main thread right after a reattach. Resetting
        // isAttached limits reuse to the first request after attaching.
        if (target != null && Looper.myLooper() == Looper.getMainLooper() && isAttached) {
            isAttached = false
            target.job = job
            return target
        }

        // Cancel the pending job.
        this.job?.cancel()
        this.job = null

        // Create a new target.
        return DeferredHolder(job).also { this.target = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Without a delegate there is nothing to restart, and isAttached stays false.
        val delegate = delegate ?: return
        isAttached = true

        // Enqueue the request again to ensure the image can be restarted.
        val executor = delegate.imageLoader
        val requests = delegate.initialRequest
        executor.enqueue(requests)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = delegate ?: return

        // The delegate is kept, so a later attach can enqueue its initial request again.
        delegate.job.cancel()
        val requestTarget = delegate.target
        if (requestTarget is LifecycleObserver) {
            delegate.lifecycle.removeObserver(requestTarget)
        }
        delegate.lifecycle.removeObserver(delegate)
    }
}
