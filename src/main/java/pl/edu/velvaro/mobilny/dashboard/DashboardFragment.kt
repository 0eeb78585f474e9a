/*
 * Home screen fragment. createMainView inflates the layout once, wires the six tiles to their open
 * actions and keeps a reference to each section; bindModel refills those sections from a
 * DashboardModel each time the model changes. New grades sit in a RecyclerView whose rows can be
 * swiped left. A confirmed swipe marks that grade seen, saves the changed model through the view
 * model and binds it again at once. Surveys, news and exam reports are rebuilt as plain child
 * views on every bind.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.views.PaymentsDashboardView
import app.views.SurveyListItemView
import dashboard.ArticleClickListener
import dashboard.GradesAdapter
import dashboard.LaunchExamSessionPicker
import dashboard.MarkGradeSeenUpdate
import dashboard.OpenArticlesAction
import dashboard.OpenGradesAction
import dashboard.OpenPaymentsAction
import dashboard.OpenProtocolsAction
import dashboard.OpenSurveysAction
import dashboard.OpenTimetableAction
import dashboard.SwipeDecoration
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import ui.articles.ArticleBigView
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The home screen: tiles opening the main screens, the new grades (swiped away once seen), the
 * amount to pay, the surveys to fill, the news and the exam
 * reports to grade (a tap picks the session).
 */
class DashboardFragment : UsosFragment<DashboardViewModel, DashboardModel>(DashboardViewModel::class) {
    override val titleRes = R.string.fragment_dashboard_title
    override val navigationItemId = R.id.nav_none
    /** The toolbar's search opens the global search from here. */
    override val isSearchVisible = true

    /**
     * These are assigned in createMainView and read in bindModel, so bindModel must not run before
     * the view exists.
     */
    private lateinit var newGradesCard: View
    private lateinit var newGradesList: RecyclerView
    private lateinit var paymentsView: PaymentsDashboardView
    private lateinit var surveysCard: View
    private lateinit var surveysContainer: LinearLayout
    private lateinit var newsContainer: LinearLayout
    private lateinit var examReportsContainer: LinearLayout

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, swipeRefreshLayout, false)
        // Each tile id maps to an action object, and a click invokes that object as a function.
        val tiles = mapOf(R.id.tileTimetable to OpenTimetableAction(this), R.id.tileGrades to OpenGradesAction(this),
            R.id.tileArticles to OpenArticlesAction(this), R.id.tilePayments to OpenPaymentsAction(this),
            R.id.tileSurveys to OpenSurveysAction(this), R.id.tileProtocols to OpenProtocolsAction(this))
        tiles.forEach { (id, action) -> view.findViewById<View>(id).setOnClickListener { action() } }

        newGradesCard = view.findViewById(R.id.newGradesCard)
        newGradesList = view.findViewById<RecyclerView>(R.id.newGradesList).apply { layoutManager = LinearLayoutManager(context) }
        // The callback receives the swiped row's adapter position; it does nothing while no model
        // is loaded.
        val swipeController = SwipeController(requireContext()) { position ->
            viewModel.model.value?.let {
                // The update's return value is ignored, so it works on this grades object, which
                // is then saved and bound again so the row leaves the list.
                MarkGradeSeenUpdate(position)(it.grades)
                viewModel.saveModel(it)
                bindModel(it)
            }
        }
        // One controller drives both the swipe gesture and the decoration drawn behind the row, so
        // both read the same swipe state.
        ItemTouchHelper(swipeController).attachToRecyclerView(newGradesList)
        newGradesList.addItemDecoration(SwipeDecoration(swipeController))

        // The payments view is created in code and added into its container from the layout.
        paymentsView = PaymentsDashboardView(requireContext())
        view.findViewById<ViewGroup>(R.id.paymentsContainer).addView(paymentsView)
        surveysCard = view.findViewById(R.id.surveysCard)
        surveysContainer = view.findViewById(R.id.surveysContainer)
        newsContainer = view.findViewById(R.id.newsContainer)
        examReportsContainer = view.findViewById(R.id.examReportsContainer)
        return view
    }

    override fun bindModel(model: DashboardModel) {
        // A null or empty grade list hides the whole card.
        newGradesCard.visibility = if (model.grades.items.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new adapter is set on each bind, so the list always shows the grades of the model just
        // passed in.
        newGradesList.adapter = GradesAdapter(model.grades.items.orEmpty(), parentFragmentManager)
        // A null amount shows the nothing-to-pay text instead.
        paymentsView.paymentAmount.text = model.paymentAmount ?: getString(R.string.dashboard_nothing_to_pay)
        surveysCard.visibility = if (model.surveys.isEmpty()) View.GONE else View.VISIBLE
        // Each container is emptied before it is filled, so binding again does not duplicate the
        // rows.
        surveysContainer.removeAllViews()
        for (survey in model.surveys) {
            surveysContainer.addView(SurveyListItemView(requireContext()).apply {
                topText.text = DisplayText.localize(survey.name)
                bottomText.text = DisplayText.localize(survey.courseName)
                setOnClickListener {
                    // The survey id goes to SurveyFragment under "SURVEY_ID".
                    FragmentNavigator.navigate(SurveyFragment().apply { arguments = bundleOf("SURVEY_ID" to survey.id) }, parentFragmentManager)
                }
            })
        }
        newsContainer.removeAllViews()
        for (article in model.news) {
            newsContainer.addView(ArticleBigView(requireContext()).apply {
                setArticle(article)
                // The listener receives the whole news list along with the tapped article.
                setOnClickListener(ArticleClickListener(article, model.news, this@DashboardFragment))
            })
        }
        examReportsContainer.removeAllViews()
        for (report in model.examReports) {
            examReportsContainer.addView(TextView(requireContext()).apply {
                // A row reads as the localized course name, a dash, then the localized report
                // description.
                text = "${DisplayText.localize(report.courseEdition?.course?.name)} - ${DisplayText.localize(report.description)}"
                // The padding is given in raw pixels, 16 above and 16 below.
                setPadding(0, 16, 0, 16)
                // Each tap creates a session picker for this report and runs it.
                setOnClickListener { LaunchExamSessionPicker(this@DashboardFragment, report)() }
            })
        }
    }
}
