/*
 * A click listener with an empty onClick, so clicking does nothing.
 */
package seldarel

import android.view.View

class CoursesItemClickListener: View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
