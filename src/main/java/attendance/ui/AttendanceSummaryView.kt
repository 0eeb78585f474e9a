/*
 * A row view that inflates the summary item layout into itself and exposes the two text views for
 * each attendance mode, which AttendanceSummaryAdapter fills with counts. Clicks are taken on an
 * overlay view and handled by ActionClickListener.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.AttendanceSummaryItemBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

public class AttendanceSummaryView(context : Context) : LinearLayout(context, null, 0)
{
    /**
     * With attachToRoot set to true, the inflated views become children of this LinearLayout.
     */
    public val binding : AttendanceSummaryItemBinding = AttendanceSummaryItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    // Count views per attendance mode; the null key holds entries with an unknown mode
    public val countViews = mapOf(
        AttendanceMode.INTRAMURAL to listOf(binding.intramuralCount, binding.valueIntramural),
        AttendanceMode.REMOTE to listOf(binding.remoteCount, binding.valueRemote),
        AttendanceMode.JUSTIFIED_ABSENCE to listOf(binding.justifiedCount, binding.valueJustified),
        AttendanceMode.ABSENCE to listOf(binding.absentCount, binding.valueAbsence),
        null to listOf(binding.unknownCount, binding.valueUnknown)
    )

    init {
        // The listener is set on the overlay, not on the layout itself.
        binding.clickableOverlay.setOnClickListener(ActionClickListener(this, 0))
    }
}
