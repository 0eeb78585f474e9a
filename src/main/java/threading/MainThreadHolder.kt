/*
 * Holds the main Looper's thread, read when the object is first accessed.
 */
package threading

import android.os.Looper

internal object MainThreadHolder {
  @JvmField
  val mainThread = Looper.getMainLooper().thread
}
