/*
 * Stores the email of the category at the chosen index in the fragment's selectedCategoryEmail; an
 * out-of-range index stores null.
 */
package umail

import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment

class CategorySelectedAction(
    private val fragment: UsosMailSendMessageToUnitFragment,
    private val categories: List<CaseCategoryEmail>
)  : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.selectedCategoryEmail = categories.getOrNull(index)?.email
    }
}
