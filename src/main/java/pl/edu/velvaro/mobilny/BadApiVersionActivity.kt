/*
 * Shows an error screen under a transparent action bar with an up arrow. The title and description
 * come from the ERROR_TITLE and ERROR_DESCRIPTION string extras of the launching Intent.
 */
package pl.edu.velvaro.mobilny

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.BaseActivity
import pl.edu.up_sanok.mobilny.R

/**
 * Aktywność obsługująca wyświetlanie informacji o niezgodności wersji api USOS z obsługiwaną w przez
 * ta wersję aplikacji.
 */
class BadApiVersionActivity : BaseActivity() {
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bad_api_version)

        // After this reset the action bar may be absent, and the safe calls below then do nothing.
        delegate.setSupportActionBar(null)
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent))
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        errorTitle = findViewById(R.id.error_title)
        errorDescription = findViewById(R.id.error_description)

        // A missing bundle or key sets null, which leaves the TextView showing no text.
        errorTitle.text = intent.extras?.getString("ERROR_TITLE")
        errorDescription.text = intent.extras?.getString("ERROR_DESCRIPTION")
    }
}
