/*
 * Each invocation creates and returns a new UsosMailSendMessageToUnitFragment instance.
 */
package umail

import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment

object SendMessageToUnitFragmentFactory : () -> UsosMailSendMessageToUnitFragment {
    override fun invoke() = UsosMailSendMessageToUnitFragment()
}
