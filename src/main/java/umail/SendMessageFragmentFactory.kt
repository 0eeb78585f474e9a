/*
 * Supplies a fresh UsosMailSendMessageFragment each time it is invoked.
 */
package umail

import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

object SendMessageFragmentFactory : () -> UsosMailSendMessageFragment {
    override fun invoke() = UsosMailSendMessageFragment()
}
