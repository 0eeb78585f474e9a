/*
 * Reacts to every edit of the search text. With more than two characters it shows the progress bar
 * and hands the text to the view model as its search text. Shorter input detaches the results
 * adapter.
 */
package app.meetings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment

class SearchTextWatcher(
    private val fragment: AddParticipantFragment
) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, "ab" clears the results list, while "abc" starts a search.
        if (text.toString().length > 2) {
            fragment.binding.progressBar.visibility = View.VISIBLE

            fragment.viewModel.searchText = text.toString()
        } else {
            fragment.binding.searchResultsRecyclerView.adapter = null
        }
    }

    override fun afterTextChanged(text: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
}
