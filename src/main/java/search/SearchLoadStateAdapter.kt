package search

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import f1.l0_2

/**
 * [l0_2] do prezentowania scenariusza ładowania.
 */
class SearchLoadStateAdapter : l0_2<SearchLoadStateAdapter.ProgressViewHolder>() {
    /**
     * ViewHolder dla pokazania ładowania.
     */
    class ProgressViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)
}
