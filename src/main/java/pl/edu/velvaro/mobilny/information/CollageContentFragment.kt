/*
 * Shows one guide chapter as tabs over a view pager. createMainView reads the title from the
 * "CollageFragmentTITLE" argument, flattens the app bar elevation, inflates the container and
 * keeps its binding. bindModel later fills the tabs and pages from the model. Both are built from
 * the same filter on sections, so tab i matches page i. Two listeners keep pager swipes and tab
 * taps in step.
 */
package pl.edu.velvaro.mobilny.information

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chapterpager.ChapterPagerAdapter
import chapters.ChapterModel
import com.google.android.material.tabs.TabLayout
import app.bindings.PagerTabsBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.UsosFragment
import utils.DisplayText

/**
 * Shows list of sections in selected chapter
 */
class CollageContentFragment : UsosFragment<ChapterViewModel, ChapterModel>(ChapterViewModel::class) {

    /**
     * Set in createMainView and read in bindModel, so bindModel must not use it before the view
     * has been created.
     */
    lateinit var binding: PagerTabsBinding

    override val titleRes: Int = 0
    override val navigationItemId: Int = 0
    override val isRefreshEnabled: Boolean = false

    override fun createMainView(
        inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?
    ): View {

        val title = this.arguments?.getString("CollageFragmentTITLE") ?: ""

        setToolbarTitle(title)

        val mainActivity = (activity as MainActivity?)

        mainActivity?.let {
            // One animator with an empty state set matches every state, so the elevation goes to 0
            // whatever state the app bar is in.
            val stateListAnimator = StateListAnimator().apply {
                addState(
                    intArrayOf(), ObjectAnimator.ofFloat(
                        it.appBar, "elevation", 0f
                    )
                )
            }
            it.appBar!!.stateListAnimator = stateListAnimator
        }

        val view = inflater.inflate(
            R.layout.fragment_collage_content_container, container, false
        )
        // inflate was called with attachToRoot false, so the view is added to the container by
        // hand here.
        container?.addView(view)
        binding = PagerTabsBinding.bind(view)
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        return binding.root
    }

    override fun bindModel(model: ChapterModel) {
        // With no view, binding may not be set, so nothing is bound.
        if (view == null) {
            return
        }

        // With no sections, the existing tabs and adapter are left as they are.
        if (model.sections.value.isNotEmpty()) {

            binding.tabLayout.removeAllTabs()

            // Only sections whose items are non-null and non-empty get a tab. The first tab added
            // is selected because tabCount is still 0 at that point. The count of added tabs
            // becomes tabCount.
            val tabCount = model.sections.value.filter { !it.items.value.isNullOrEmpty() }.map {
                    DisplayText.localize(it.title.value).let { title ->
                        binding.tabLayout.newTab().apply {
                            text = title
                        }.also { tab ->
                            binding.tabLayout.addTab(
                                tab, binding.tabLayout.tabCount == 0
                            )
                        }
                    }
                }.count()
            val fragments = model.sections.value.filter { !it.items.value.isNullOrEmpty() }
            binding.viewPager.adapter = ChapterPagerAdapter(
                tabCount, childFragmentManager, fragments
            )

            binding.viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    binding.tabLayout
                )
            )
            binding.tabLayout.addOnTabSelectedListener(
                TabLayout.ViewPagerOnTabSelectedListener(
                    binding.viewPager
                )
            )
        }
    }

}
