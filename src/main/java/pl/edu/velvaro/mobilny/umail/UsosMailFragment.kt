package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bindings.TabbedPagerBinding
import pl.edu.up_sanok.mobilny.R
import umail.GroupsUserListFragmentFactory
import umail.PagerToTabListener
import umail.SendMessageFragmentFactory
import umail.SendMessageToUnitFragmentFactory
import umail.TabToPagerListener
import umail.UsosMailHistoryFragmentFactory

/**
 * The mail section: tabs for the history, a new message, writing to a unit and the custom groups,
 * kept in step with a pager of those screens.
 */
class UsosMailFragment : Fragment() {
    private val pageFactories: List<() -> Fragment> = listOf(
        UsosMailHistoryFragmentFactory, SendMessageFragmentFactory, SendMessageToUnitFragmentFactory, GroupsUserListFragmentFactory
    )
    private val tabTitles = listOf(
        R.string.fragment_umail_tab_history, R.string.fragment_umail_tab_send, R.string.fragment_umail_tab_unit,
        R.string.fragment_umail_tab_groups
    )

    /**
     * The pages made so far. They live in the activity's fragment manager, beside this screen, so that
     * the screens they open take its place and they are still there when the user comes back. The pager
     * follows the activity's lifecycle too: following this view's, it would change the pages while the
     * fragment manager is still bringing this screen back.
     */
    private val pages = mutableListOf<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_umail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as LinearLayout
        val binding = TabbedPagerBinding(root, root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager))
        for (title in tabTitles) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title), false)
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(requireActivity()) {
            override fun getItemCount() = pageFactories.size

            override fun createFragment(position: Int) = pageFactories[position]().also { pages.add(it) }
        }
        binding.tabLayout.addOnTabSelectedListener(TabToPagerListener(binding))
        binding.viewPager.registerOnPageChangeCallback(PagerToTabListener(binding))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Left for good (not kept on the back stack): the pages go too.
        if (!parentFragmentManager.isDestroyed) {
            val transaction = parentFragmentManager.beginTransaction()
            pages.filter { it.isAdded }.forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
        }
    }
}
