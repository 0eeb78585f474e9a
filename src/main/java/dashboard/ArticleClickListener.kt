/*
 * Click handler for a dashboard article entry: it builds an ArticleWrapperFragment whose arguments
 * hold the clicked article's id and the whole news list, then navigates to it through the
 * dashboard's parent fragment manager.
 */
package dashboard

import android.view.View
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import models.ArticleModel
import pl.edu.velvaro.mobilny.articles.ArticleWrapperFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

class ArticleClickListener(
    private val articleModel: ArticleModel,
    private val news: List<ArticleModel>,
    private val fragment: DashboardFragment
) : View.OnClickListener {
    override fun onClick(view: View) = FragmentNavigator.navigate(
        ArticleWrapperFragment().apply {
            arguments = bundleOf(
                "ARTICLE_ID" to articleModel.id,
                "ARTICLE_OBJECT" to news
            )
        },
        fragment.parentFragmentManager
    )
}
