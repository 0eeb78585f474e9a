/*
 * Turns a paged list of mixed search results into RecyclerView rows. getItemViewType maps each
 * result class to a number from 0 to 5, and onCreateViewHolder maps that number back to a view and
 * holder. onBindViewHolder then branches on the holder's class and casts the item to the matching
 * result type, so all three mappings must change together. Header rows pass their filter type to
 * the more-click handler, and course, unit and person rows get click listeners built with the
 * shared fragment manager.
 */
package search

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.events.ui.ClickDispatcher
import app.handlers.UnitClickListener
import androidx.paging.PagingDataAdapter
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.search.FilterChangeHandler
import searchresults.CategoryItemView
import searchresults.CourseClickListener
import searchresults.CourseItemView
import searchresults.EmployeeCardView
import searchresults.StudentCardView
import searchresults.UnitItemView
import utils.FragmentNavigator
import utils.DisplayText
import views.LoadingItemView

/**
 * Adapter dla wyników wyszukiwania.
 *
 * @param emptyText String wyświetlany gdy nie zostaną odnalezione wyniki wyszukania
 * @param fragmentManager [FragmentManager]
 * @param onMoreClick Handler dla zmiany filtrów
 */
class SearchResultAdapter(
    private val emptyText: String,
    fragmentManager: FragmentManager,
    onMoreClick: FilterChangeHandler
) : PagingDataAdapter<SearchResultItem<*>, RecyclerView.ViewHolder>(SearchResultDiffCallback) {
    private val fragmentManager: FragmentManager = fragmentManager
    /**
     * Kept as a plain function type. Assigning a FilterChangeHandler here compiles only because it
     * is a (SearchFilterType) -> Unit.
     */
    private val onMoreClick: (SearchFilterType) -> Unit = onMoreClick

    /**
     * getItem returns null for a placeholder position. Null matches no branch and throws, as does
     * any other SearchResultItem subtype. For example, a HeaderSearchResult gives 1, which later
     * builds a HeaderViewHolder.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is LoadingSearchResult -> 0
        is HeaderSearchResult -> 1
        is StudentSearchResult -> 2
        is EmployeeSearchResult -> 3
        is CoursesSearchResult -> 4
        is UnitSearchResult -> 5
        else -> throw Exception("Invalid item type")
    }

    /**
     * Student results are drawn with StudentCardView; an unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each number must match the one getItemViewType returns for the result class later bound
        // into that view.
        val holder = when (viewType) {
            0 -> LoadingViewHolder(LoadingItemView(parent.context))
            1 -> HeaderViewHolder(CategoryItemView(parent.context))
            2 -> StudentViewHolder(StudentCardView(parent.context))
            3 -> EmployeeViewHolder(EmployeeCardView(parent.context))
            4 -> CourseViewHolder(CourseItemView(parent.context))
            5 -> UnitViewHolder(UnitItemView(parent.context))
            else -> throw Exception("Invalid create item type")
        }
        // Views built in code carry no layout params. These make each row span the list's width
        // and take its height from its content.
        holder.itemView.layoutParams =
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on the holder having been created for this item's view type. A null
        // item would make them throw, while the loading row never reads it.
        val item = getItem(position)
        when (holder) {
            is LoadingViewHolder -> holder.loadingView.setText(emptyText)
            is HeaderViewHolder -> {
                val header = item as HeaderSearchResult
                holder.headerView.apply {
                    val titleRes = when (header.referencedFilterType) {
                        SearchFilterType.Student -> R.string.fragment_search_students
                        SearchFilterType.Employee -> R.string.fragment_search_employees
                        SearchFilterType.Course -> R.string.fragment_search_courses
                        SearchFilterType.Unit -> R.string.fragment_search_units
                        else -> null
                    }
                    // A filter type other than the four above gives a null title, which empties
                    // the text and clears any title left on a recycled row. The more-click
                    // listener is also replaced on every bind.
                    textViewCategory.text = titleRes?.let { context.getString(it) }
                    textViewMoreText.setOnClickListener(
                        ClickDispatcher(2, onMoreClick, header)
                    )
                }
            }
            is StudentViewHolder -> {
                holder.studentView.bind(item as StudentSearchResult, fragmentManager, false)
            }
            is EmployeeViewHolder -> {
                holder.employeeView.bind(item as EmployeeSearchResult, fragmentManager, false)
            }
            is CourseViewHolder -> {
                val course = item as CoursesSearchResult
                holder.courseView.apply {
                    // Only the first term's id is used. A course with no terms passes an empty
                    // termId to the click listener.
                    val termId = course.model.terms.firstOrNull()?.id ?: ""
                    textViewCourseName.text = DisplayText.localize(course.model.name)
                    textViewCourseId.text = course.model.id
                    setOnClickListener(CourseClickListener(course, termId, fragmentManager))
                    FragmentNavigator.setupItem(this, context, true)
                }
            }
            is UnitViewHolder -> {
                val unit = item as UnitSearchResult
                holder.unitView.apply {
                    textViewUnitName.text = DisplayText.localize(unit.model.name)
                    val model = unit.model
                    textViewUnitAddress.text = model.subtitle ?: ""
                    // A null subtitle shows empty text, and a blank one is hidden as well. For
                    // example, a subtitle of only spaces is set as the text, but the view is GONE.
                    textViewUnitAddress.visibility =
                        if (!model.subtitle.isNullOrBlank()) View.VISIBLE else View.GONE
                    // Hidden first on every bind, so a recycled row for a unit without a logo does
                    // not show the previous unit's image. INVISIBLE keeps the image's space in the
                    // layout.
                    circleImageViewUnit.visibility = View.INVISIBLE
                    // A null logoUrl counts as empty, so both null and whitespace-only URLs skip
                    // the image request.
                    if (!(model.logoUrl ?: "").isBlank()) {
                        // Loads the unit logo through the image loader with a transformation applied
                        val imageLoader = circleImageViewUnit.context.imageLoader
                        val requestBuilder = ImageRequest.Builder(circleImageViewUnit.context)
                        requestBuilder.data(model.logoUrl)
                        requestBuilder.target(circleImageViewUnit)
                        requestBuilder.transformations(CircleCropTransformation())
                        // enqueue loads asynchronously, so the view is made visible at once and
                        // the logo appears when the request completes.
                        imageLoader.enqueue(requestBuilder.build())
                        circleImageViewUnit.visibility = View.VISIBLE
                    }
                    setOnClickListener(UnitClickListener(1, unit, fragmentManager))
                    FragmentNavigator.setupItem(this, context, true)
                }
            }
            else -> throw Exception("Invalid bind item type")
        }
    }

    /**
     * Both checks use equals. Data class results compare all their properties, and
     * LoadingSearchResult, being a single object, equals only itself. Because identity is full
     * equality, a result whose fields change counts as a different item rather than the same item
     * updated.
     */
    object SearchResultDiffCallback : DiffUtil.ItemCallback<SearchResultItem<*>>() {
        override fun areItemsTheSame(
            oldItem: SearchResultItem<*>,
            newItem: SearchResultItem<*>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SearchResultItem<*>,
            newItem: SearchResultItem<*>
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * ViewHolder dla CourseItemView
     */
    class CourseViewHolder(val courseView: CourseItemView) : RecyclerView.ViewHolder(courseView)

    /**
     * ViewHolder dla EmployeeCardView
     */
    class EmployeeViewHolder(val employeeView: EmployeeCardView) : RecyclerView.ViewHolder(employeeView)

    /**
     * ViewHolder dla CategoryItemView.
     */
    class HeaderViewHolder(val headerView: CategoryItemView) : RecyclerView.ViewHolder(headerView)

    /**
     * ViewHolder dla LoadingItemView.
     */
    class LoadingViewHolder(val loadingView: LoadingItemView) : RecyclerView.ViewHolder(loadingView)

    /**
     * ViewHolder dla StudentCardView.
     */
    class StudentViewHolder(val studentView: StudentCardView) : RecyclerView.ViewHolder(studentView)

    /**
     * ViewHolder dla UnitItemView
     */
    class UnitViewHolder(val unitView: UnitItemView) : RecyclerView.ViewHolder(unitView)
}
