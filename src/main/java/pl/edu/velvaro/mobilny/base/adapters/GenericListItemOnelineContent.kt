package pl.edu.velvaro.mobilny.base.adapters

import android.os.Bundle

/**
 * A one-line row and the bundle it opens.
 */
class GenericListItemOnelineContent(val text: String, val bundle: Bundle)
