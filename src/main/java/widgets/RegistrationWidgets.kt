package widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.bindings.RegistrationItemBinding
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import utils.FragmentNavigator
import utils.DisplayText

/** What a tapped registration round is handed to. */
typealias RoundClickCallback = (RegistrationRound) -> Unit

/** The rounds of one registration, carried in a list row's bundle. */
class RegistrationRounds(val rounds: List<RegistrationRound>?) : Serializable

/** A course registration row: code, description and its rounds. */
class RegistrationItemView(context: Context) : LinearLayout(context) {
    val binding = RegistrationItemBinding.inflate(LayoutInflater.from(context), this, true)
}

/** One round of a registration: its name and dates. */
class RegistrationRoundView(context: Context) : LinearLayout(context) {
    private val nameView = TextView(context)
    private val datesView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(datesView)
        FragmentNavigator.setupItem(this, context, true)
    }

    fun setItemViewData(round: RegistrationRound) {
        nameView.text = DisplayText.localize(round.name)
        datesView.text = "${round.startDate} – ${round.endDate}"
    }
}
