/*
 * A click listener whose onClick is empty, so clicks have no effect.
 */
package seldarel

import android.view.View

class ColloquiumsItemClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
