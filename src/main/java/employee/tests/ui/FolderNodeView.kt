/*
 * Row view for a folder node that inflates its layout into itself and exposes the inflated
 * children for callers to fill.
 */
package employee.tests.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R

@SuppressLint("ViewConstructor")
class FolderNodeView(context: Context) : RelativeLayout(context) {

    /**
     * Must stay above the property initializers, which run in textual order and look up views this
     * inflation creates.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_item_node, this)
    }

    val folderContainer: LinearLayout = findViewById(R.id.folderContainer)
    val folderNameView: TextView = findViewById(R.id.folderName)
    val resultsVisibilityView: ImageView = findViewById(R.id.resultsVisibility)
    val openDetailsView: ImageView = findViewById(R.id.openDetails)
}
