/*
 * Builds the registrations menu as a vertical stack of three views: the view from
 * CreateRegistrationsViewFunction, a carts heading, then the view from CreateCartViewFunction.
 * Each function is given this fragment and then invoked with the layout as the parent.
 */
package pl.edu.velvaro.mobilny.registrations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import registrations.CreateCartViewFunction
import registrations.CreateRegistrationsViewFunction

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosMetaFragment

/**
 * The student's registrations menu: the registrations (courses, exams, colloquiums, meetings) and,
 * below, their carts.
 */
class RegistrationsFragment : UsosMetaFragment() {
    override val titleRes = R.string.registrations_title
    override val navigationItemId = R.id.nav_registrations

    override fun createMainView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            // Vertical orientation stacks the views top to bottom. The order of the addView calls
            // is therefore the order on screen, with the heading between the two built views.
            orientation = LinearLayout.VERTICAL
            addView(CreateRegistrationsViewFunction(this@RegistrationsFragment)(this))
            addView(TextView(context).apply { setText(R.string.registrations_carts) })
            addView(CreateCartViewFunction(this@RegistrationsFragment)(this))
        }
}
