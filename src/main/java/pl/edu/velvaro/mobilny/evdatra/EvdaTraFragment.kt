/*
 * Builds a screen of two stacked SimpleHtmlInfoView entries, one for mLegitymacja and one for the
 * mObywatel app. createMainView makes both views and fills the fixed mLegitymacja texts. bindModel
 * then takes the EvdaTraModel the view model loads, hides the mLegitymacja entry when
 * model.mcardsSupport is false and picks the app entry's button by whether the app is installed.
 * The views are lateinit, so bindModel relies on createMainView having run first.
 */
package pl.edu.velvaro.mobilny.evdatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mcard.EvdaTraModel
import evdatra.cardactions.ActionClickListener
import evdatra.cardactions.EvdaTraOpenMObywatelStoreAction
import evdatra.cardactions.EvdaTraOpenMObywatelAction
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.evdatra.views.SimpleHtmlInfoView
import utils.isAppInstalled

/**
 * Electronic documents: the mLegitymacja entry (when the university issues them) and the
 * mObywatel app, opened or downloaded.
 */
class EvdaTraFragment : UsosFragment<EvdaTraViewModel, EvdaTraModel>(EvdaTraViewModel::class) {
    override val titleRes = R.string.fragment_evdatra_title
    override val navigationItemId = R.id.nav_evdatra

    /**
     * Both are set in createMainView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCardEntry: SimpleHtmlInfoView
    lateinit var appEntry: SimpleHtmlInfoView

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        mCardEntry = SimpleHtmlInfoView(requireContext()).apply {
            setContent(getString(R.string.fragment_mcard_title), getString(R.string.fragment_evdatra_mcard_description))
            actionButton.setText(R.string.fragment_evdatra_mcard_action)
            actionButton.setOnClickListener(ActionClickListener(0, this@EvdaTraFragment))
        }
        // Left empty here; bindModel fills its text and button, as the button depends on whether
        // the app is installed when binding.
        appEntry = SimpleHtmlInfoView(requireContext())
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(mCardEntry)
            addView(appEntry)
        }
    }

    override fun bindModel(model: EvdaTraModel) {
        // GONE rather than INVISIBLE, so the app entry moves up into the freed space.
        mCardEntry.visibility = if (model.mcardsSupport) View.VISIBLE else View.GONE
        appEntry.setContent(null, getString(R.string.fragment_evdatra_app_description))
        // Checked on each bind, so a bind after the app has been installed shows the open action
        // instead of download.
        if (isAppInstalled(requireContext())) {
            appEntry.actionButton.setText(R.string.fragment_evdatra_open_app_action)
            appEntry.setOnActionClickListener(EvdaTraOpenMObywatelAction(this))
        } else {
            appEntry.actionButton.setText(R.string.fragment_evdatra_download_app_action)
            appEntry.setOnActionClickListener(EvdaTraOpenMObywatelStoreAction(this))
        }
    }
}
