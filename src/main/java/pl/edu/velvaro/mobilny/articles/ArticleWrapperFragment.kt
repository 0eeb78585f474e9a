/*
 * Shows a list of articles in a ViewPager2, one ArticleFragment per page. It opens on the article
 * whose id matches "ARTICLE_ID". Each page gets its own article under the same "ARTICLE_OBJECT"
 * key that carried the whole list here.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import models.ArticleModel

/**
 * Articles to swipe through ("ARTICLE_OBJECT": the list), starting at "ARTICLE_ID".
 */
class ArticleWrapperFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val articles = requireArguments().getSerializable("ARTICLE_OBJECT") as List<ArticleModel>
        val pager = ViewPager2(inflater.context)
        // A view without an id does not save its state, so the pager gets a generated one.
        pager.id = View.generateViewId()
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = articles.size

            override fun createFragment(position: Int) =
                ArticleFragment().apply { arguments = bundleOf("ARTICLE_OBJECT" to articles[position]) }
        }
        // If no article has the id, indexOfFirst gives -1 and the pager starts at the first page.
        // The jump is not animated.
        pager.setCurrentItem(articles.indexOfFirst { it.id == requireArguments().getString("ARTICLE_ID") }.coerceAtLeast(0), false)
        return pager
    }
}
