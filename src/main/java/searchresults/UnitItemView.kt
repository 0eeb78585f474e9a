/*
 * Inflates the unit search row into itself and finds its image, name and address texts, layout,
 * card and clickable layer once in init. The views are exposed so callers can fill them and attach
 * listeners, since the class binds nothing itself.
 */
package searchresults

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import pl.edu.up_sanok.mobilny.R

class UnitItemView(context: Context) : RelativeLayout(context) {
    val circleImageViewUnit: ImageView
    val textViewUnitName: TextView
    val textViewUnitAddress: TextView
    val layout: RelativeLayout
    val cardView: CardView
    val clickableLayer: View

    init {
        inflate(context, R.layout.fragment_search_list_item_unit, this)

        circleImageViewUnit = findViewById(R.id.circleImageViewUnit)
        textViewUnitName = findViewById(R.id.textViewUnitName)
        textViewUnitAddress = findViewById(R.id.textViewUnitAddress)
        layout = findViewById(R.id.unitItem)
        cardView = findViewById(R.id.cardViewUnit)
        clickableLayer = findViewById(R.id.clickableLayer)
    }
}
