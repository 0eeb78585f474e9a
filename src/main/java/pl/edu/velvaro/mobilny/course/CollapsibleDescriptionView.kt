package pl.edu.velvaro.mobilny.course

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.bindings.CollapsibleDescriptionBinding
import app.course.CourseClickHandler

/**
 * A section text shown in its first lines; a longer one unfolds and folds again on a tap.
 */
class CollapsibleDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding = CollapsibleDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    /** Whether the text is longer than its short form. */
    var collapsible = false
        private set

    var content: CharSequence = ""
        set(value) {
            field = value
            binding.textViewDescription.text = value
            binding.textViewDescriptionShort.text = value
            collapsible = value.length > SHORT_LENGTH
            binding.btnMoreDescription.visibility = if (collapsible) View.VISIBLE else View.GONE
        }

    init {
        val handler = CourseClickHandler(this, 0)
        listOf(binding.root, binding.textViewDescription, binding.textViewDescriptionShort, binding.btnMoreDescription)
            .forEach { it.setOnClickListener(handler) }
    }

    companion object {
        const val SHORT_LENGTH = 300
    }
}
