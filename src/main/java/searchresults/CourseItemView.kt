/*
 * Inflates the course search row into itself and finds its name and id texts, inner layout and
 * card once at construction. Callers fill and style these views directly, since the class has no
 * binding logic.
 */
package searchresults

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import pl.edu.up_sanok.mobilny.R

class CourseItemView(context: Context) : LinearLayout(context) {
    val textViewCourseName: TextView
    val textViewCourseId: TextView
    val layout: LinearLayout
    val cardView: CardView

    init {
        inflate(context, R.layout.fragment_search_list_item_course, this)

        textViewCourseName = findViewById(R.id.textViewCourseName)
        textViewCourseId = findViewById(R.id.textViewCourseId)
        layout = findViewById(R.id.courseLayout)
        cardView = findViewById(R.id.cardViewCourse)
    }
}
