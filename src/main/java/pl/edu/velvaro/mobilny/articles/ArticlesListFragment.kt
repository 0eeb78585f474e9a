/*
 * Lists the news articles from the API in a RecyclerView. The first row uses the big article view
 * and every other row the small one. Tapping any row navigates to ArticleWrapperFragment, carrying
 * the tapped article's id and the whole adapter list, so the user can swipe to its neighbours.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ui.TimestampedModel
import coil.load
import models.ArticleModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getArticles
import ui.articles.ArticleBigView
import ui.articles.ArticleSmallView
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The news: the newest article big, the others small; an article opens among its neighbours.
 */
class ArticlesListFragment : UsosListFragment<ArticlesListFragment.ArticlesViewModel, ArticlesListFragment.Articles>(ArticlesViewModel::class) {
    /**
     * The timestamp defaults to the moment the model is built, that is, when the load finished.
     */
    class Articles(val articles: List<ArticleModel>, override var lastUpdateTimestampMs: Long = System.currentTimeMillis()) : TimestampedModel

    class ArticlesViewModel(arguments: Bundle) : UsosViewModel<Articles>(arguments) {
        override suspend fun loadData() = Articles(getArticles())
    }

    override val titleRes = R.string.fragment_articles_title
    override val navigationItemId = R.id.nav_none
    override val emptyMessageRes = R.string.fragment_articles_empty

    override fun buildItems(model: Articles): List<Any> = model.articles

    /**
     * Only ArticleModel elements reach the adapter; anything else is dropped.
     */
    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> = ArticlesAdapter(elements.filterIsInstance<ArticleModel>())

    fun openArticle(article: ArticleModel, articles: List<ArticleModel>) {
        FragmentNavigator.navigate(ArticleWrapperFragment().apply {
            // The list is copied into an ArrayList so it can go into the Bundle as a Serializable.
            arguments = bundleOf("ARTICLE_ID" to article.id, "ARTICLE_OBJECT" to ArrayList(articles))
        }, parentFragmentManager)
    }

    inner class ArticlesAdapter(private val articles: List<ArticleModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = articles.size

        /**
         * Type 0 is the big view, for position 0 only; onCreateViewHolder picks the view class
         * from this.
         */
        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(if (viewType == 0) ArticleBigView(parent.context) else ArticleSmallView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val article = articles[position]
            when (val view = holder.itemView) {
                is ArticleBigView -> view.setArticle(article)
                is ArticleSmallView -> {
                    // Titles marked as WordPress are parsed as HTML; others are shown as localized
                    // plain text.
                    view.textViewTitle.text = if (article.isWordpress) FragmentNavigator.fromHtml(DisplayText.localize(article.title)) else DisplayText.localize(article.title)
                    // Keeps the text before the first space, so for "A B" it shows "A"; a value
                    // without a space is shown whole.
                    view.textViewDate.text = article.publicationDate.substringBefore(' ')
                    view.textViewFaculty.text = if (article.hideFaculty) "" else DisplayText.localize(article.faculty)
                    // An empty image URL gets the bundled placeholder drawable instead of a Coil
                    // load.
                    if (article.imageUrl.isNotEmpty()) view.imageViewPhoto.load(article.imageUrl) else view.imageViewPhoto.setImageResource(R.drawable.informator64)
                }
            }
            holder.itemView.setOnClickListener { openArticle(article, articles) }
        }
    }
}
