/*
 * Builds Coil cache keys from Uri values. For android.resource URIs the night-mode bits are added,
 * so day and night drawables get separate keys.
 */
package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyFactory : Keyer<Any> {
  override fun key(value: Any, options: Options): String {
    // Any value other than a Uri throws here.
    val uri = value as Uri
    return when (uri.scheme) {
      ContentResolver.SCHEME_ANDROID_RESOURCE -> {
        "${uri}-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
      }
      else -> uri.toString()
    }
  }
}
