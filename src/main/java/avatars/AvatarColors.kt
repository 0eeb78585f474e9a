package avatars

import android.content.Context
import android.graphics.Color

/**
 * The background colour of a person's initials: the same colour for the same id.
 */
object AvatarColors {
    private val colors = listOf("#E57373", "#64B5F6", "#81C784", "#FFB74D", "#BA68C8", "#4DB6AC", "#A1887F", "#90A4AE")

    @Suppress("UNUSED_PARAMETER")
    fun colorFor(context: Context, id: String?): Int = Color.parseColor(colors[Math.floorMod(id.hashCode(), colors.size)])
}
