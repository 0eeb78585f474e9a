/*
 * A click listener whose onClick is empty, leaving clicks without effect.
 */
package seldarel

import android.view.View

class ExamsItemClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
