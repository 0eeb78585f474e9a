/*
 * Custom view for a folder node in the tests tree. It inflates its layout into itself and looks up
 * the container, name, points and hidden-result views once, so callers can fill them in directly.
 */
package app.tests.nodes

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R

class FolderNodeView(context: Context) : RelativeLayout(context) {
    val folderContainer: LinearLayout
    val folderName: TextView
    val resultPointsView: TextView
    val resultNotVisibleIcon: ImageView

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this view as the root attaches the layout's children to it, which lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.fragment_tests_folder_node, this)

        folderContainer = findViewById(R.id.folderContainer)
        folderName = findViewById(R.id.folderName)
        resultPointsView = findViewById(R.id.resultPoints)
        resultNotVisibleIcon = findViewById(R.id.resultNotVisible)
    }
}
