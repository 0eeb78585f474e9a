/*
 * Card that lists the users who share one attendance mode under a title and a count. Construction
 * inflates the content, reads the mode from a styled attribute and uses the companion maps to pick
 * the title string and the count colour. setInitialItems then fills the count and builds the row
 * adapter, and each row click is passed on as a UserModel to the listener given to
 * setOnItemClickListener. The adapter reads that listener field only when a row is clicked, so the
 * listener may be set before or after the items.
 */
package pl.edu.velvaro.mobilny.attendance

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import attendance.ui.AttendanceUserAdapter
import attendance.AttendanceGroupMode
import attendance.AttendanceGroupMode.ABSENT
import attendance.AttendanceGroupMode.INTRAMURAL
import attendance.AttendanceGroupMode.JUSTIFIED
import attendance.AttendanceGroupMode.PRESENT
import attendance.AttendanceGroupMode.REMOTE
import attendance.ui.SecondaryActionListener
import app.bindings.RecyclerCardBinding
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.up_sanok.mobilny.R
import users.UserModel
import styleable.ModeAttributes

class AttendanceModeGroup @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs, 0) {

    val binding: RecyclerCardBinding

    companion object {
        /**
         * PRESENT and INTRAMURAL share one colour; getValue in init throws for any mode missing
         * from either map.
         */
        private val colorByMode = mapOf(
            PRESENT to R.color.attendanceIntramural,
            INTRAMURAL to R.color.attendanceIntramural,
            REMOTE to R.color.attendanceRemote,
            JUSTIFIED to R.color.attendanceJustified,
            ABSENT to R.color.attendanceAbsence
        )

        private val labelByMode = mapOf(
            PRESENT to R.string.attendance_present_plural,
            INTRAMURAL to R.string.attendance_intramural_plural,
            REMOTE to R.string.attendance_remote_plural,
            JUSTIFIED to R.string.attendance_justified_plural,
            ABSENT to R.string.attendance_absent_plural
        )
    }

    init {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).apply {
            // Inflated without attaching, so it can be added explicitly next and then bound.
            val contentView = (this as LayoutInflater)
                .inflate(R.layout.attendance_mode_group, this@AttendanceModeGroup, false)

            addView(contentView)
            binding = RecyclerCardBinding.bind(contentView)

            val attrArray = context.theme.obtainStyledAttributes(attrs, ModeAttributes.attributes, 0, 0)
            // The attribute is an index into AttendanceGroupMode.values(). An unset attribute
            // selects the first constant, and an index past the end throws.
            val mode = AttendanceGroupMode.values()[attrArray.getInt(0, 0)]
            // Released right after the mode is read; the array must not be read after this.
            attrArray.recycle()

            binding.titleText.setText(context.getString(labelByMode.getValue(mode)))

            binding.countText.setTextColor(
                ContextCompat.getColor(context, colorByMode.getValue(mode))
            )

            binding.root.setOnClickListener(SecondaryActionListener(0, this@AttendanceModeGroup, context))

            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * No-op until a listener is set, so earlier row clicks do nothing.
     */
    private var onItemClickListener: (UserModel) -> Unit = {}

    @SuppressLint("SetTextI18n")
    fun setInitialItems(users: List<UserModel>) {
        // Three users, for example, show the count "3".
        binding.countText.text = """${users.size}"""
        // Rows carry empty texts and a bundle with a 1-based position and the user, so the first
        // user gets position 1.
        binding.recyclerView.adapter = AttendanceUserAdapter(
            users.mapIndexed { index, model ->
                GenericListItemContent(
                    "",
                    "",
                    null,
                    bundleOf (
                        "position" to index + 1,
                        "student" to model
                    )
                )
            }
        ) {
            // Pulls the user back out of the clicked row's bundle under the key it was stored
            // with.
            onItemClickListener((it.getSerializable("student")) as UserModel)
        }
    }

    fun setOnItemClickListener(onListItemClick: (UserModel) -> Unit) {
        onItemClickListener = onListItemClick
    }
}
