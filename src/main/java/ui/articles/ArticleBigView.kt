/*
 * Large article list item: it inflates its layout and, in setArticle, fills the photo, title and
 * date from an ArticleModel.
 */
package ui.articles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import models.ArticleModel
import coil.Coil
import coil.request.ImageRequest
import pl.edu.up_sanok.mobilny.R
import utils.FragmentNavigator
import utils.DisplayText

class ArticleBigView(context: Context) : FrameLayout(context, null, 0) {
    val imageViewPhoto: ImageView
    val textViewTitle: TextView
    val textViewDate: TextView
    val viewSeparator: View

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_big, this)

        imageViewPhoto = findViewById(R.id.imageViewPhoto)
        textViewTitle = findViewById(R.id.textViewTitle)
        textViewDate  = findViewById(R.id.textViewDate)
        viewSeparator = findViewById(R.id.viewSeparator)
    }

    fun setArticle(article: ArticleModel) {
        // A non-empty URL is loaded asynchronously by Coil into the image view; an empty one shows
        // the bundled placeholder at once.
        if (article.imageUrl.isNotEmpty()) {
            Coil.imageLoader(imageViewPhoto.context).enqueue(ImageRequest.Builder(imageViewPhoto.context)
                    .data(article.imageUrl)
                    .target(imageViewPhoto)
                    .build())
        } else {
            imageViewPhoto.setImageResource(R.drawable.informator64)
        }

        // isWordpress decides whether markup in the title is rendered or shown as literal text.
        if (article.isWordpress) {
            // Localization runs before HTML parsing, so markup inside the localized text is what
            // gets rendered.
            textViewTitle.text = FragmentNavigator.fromHtml(DisplayText.localize(article.title))
        } else {
            textViewTitle.text = DisplayText.localize(article.title)
        }

        // Keeps only the text before the first space, e.g. "a b" gives "a"; without a space the
        // whole string is shown.
        textViewDate.text = article.publicationDate.substringBefore(' ')
    }
}
