/*
 * Inflates one bank-account row into this LinearLayout and caches its text views and copy button
 * for a caller to fill and wire. The faculty name is looked up inside accountFacultyContainer, and
 * the account fields and button inside accountDetailContainer. Each ID must therefore sit under
 * that container in the layout, not just anywhere in the row.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.edu.up_sanok.mobilny.R

class PaymentsAccountItemView(context: Context) : LinearLayout(context, null, 0) {

    val accountNumber: TextView
    val accountCurrency: TextView
    val accountName: TextView
    val facultyName: TextView
    val copyAccountNumberButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_account_item, this)

        // The lookups below search only this container's descendants.
        val accountFacultyContainer = findViewById<LinearLayout>(R.id.accountFacultyContainer)
        facultyName = accountFacultyContainer.findViewById(R.id.tvFacultyName)

        val accountDetailContainer = findViewById<ConstraintLayout>(R.id.accountDetailContainer)
        accountNumber = accountDetailContainer.findViewById(R.id.tvAccountNumber)
        accountCurrency = accountDetailContainer.findViewById(R.id.tvAccountCurrency)
        accountName = accountDetailContainer.findViewById(R.id.tvAccountName)
        copyAccountNumberButton = accountDetailContainer.findViewById(R.id.copyAccountNumberButton)
    }
}
