/*
 * Displays one progress bar as the paging list's load-state item, spinning only while the state is
 * Loading.
 */
package search

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * [LoadStateAdapter] do prezentowania scenariusza ładowania.
 */
class SearchLoadStateAdapter : LoadStateAdapter<SearchLoadStateAdapter.ProgressViewHolder>() {
    /**
     * ViewHolder dla pokazania ładowania.
     */
    class ProgressViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        ProgressViewHolder(ProgressBar(parent.context))

    override fun onBindViewHolder(holder: ProgressViewHolder, loadState: LoadState) {
        /**
         * By default LoadStateAdapter shows this item only for Loading or Error, so on Error the
         * bar shows but does not spin.
         */
        holder.progressBar.isIndeterminate = loadState is LoadState.Loading
    }
}
