package ru.belnolor.forgotten.navigation

import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.forgotten.navigation.starter.ForgottenCameraStarter
import ru.belnolor.forgotten.navigation.starter.PickerFromForgottenStarter
import ru.belnolor.forgotten.ui.ForgottenAttachmentsFragment
import ru.belnolor.forgotten.ui.ForgottenDisclaimerFragment
import ru.belnolor.forgotten.ui.ForgottenFragment

class ForgottenRouterImpl(
    private val host: FragmentHost,
    private val pickerStarter: PickerFromForgottenStarter,
    private val cameraStarter: ForgottenCameraStarter
) : ForgottenRouter {
    /**
     * Disclaimer, Forgotten and Attachments go through host.add, so the sheet opens over the form.
     * ImagePicker and Camera use the host fragment's context. requireContext throws if that
     * fragment is not attached, so these paths need it attached.
     */
    override fun accept(path: ForgottenPath) {
        when (path) {
            is ForgottenPath.Disclaimer -> ForgottenDisclaimerFragment.newInstance(path.params).let(host::add)
            is ForgottenPath.Forgotten -> ForgottenFragment.newInstance(path.params).let(host::add)
            is ForgottenPath.Attachments -> ForgottenAttachmentsFragment.newInstance(path.params).let(host::add)
            is ForgottenPath.ImagePicker -> pickerStarter.start(
                host.hostFragment.requireContext(),
                path.params
            )
            is ForgottenPath.Camera -> cameraStarter.start(
                host.hostFragment.requireContext(),
                path.params
            )
        }
    }
}
