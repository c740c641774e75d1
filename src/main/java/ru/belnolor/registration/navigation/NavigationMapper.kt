/*
 * Turns a registration document into a camera navigation destination. toCameraPath switches on the
 * document's type and builds one CameraRegistrationStartParams holding the type's id, a camera
 * side, onboarding resources and a camera hint, then wraps it in RegPath.Camera. The only shared
 * state is the injected ResourceManager, read for a boolean resource that decides whether two
 * branches attach an overlay mask. No call order is needed, and each call builds a new value.
 */
package ru.belnolor.registration.navigation

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.registration.R
import ru.belnolor.util.domain.ResourceManager

/**
 * Has no mutable state; resourceManager is read only in the PASSPORT_MAIN/UNKNOWN and SELFIE
 * branches.
 */
@StabilityInferred(parameters = 0)
class NavigationMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * The when is an expression with no else branch, so it must cover every DocumentType entry,
     * and a new entry will not compile until it gets a branch here. Every branch passes
     * doc.type.id as the id, and all but SELFIE use R.string.D0 as the onboarding title, so
     * branches differ mostly in image, description, tip and hint.
     */
    fun toCameraPath(doc: Document): RegPath.Camera =
        when (doc.type) {
            // ID_PASSPORT_MAIN uses Type.Back like every branch except the three selfie types, and
            // passes no masks argument.
            DocumentType.ID_PASSPORT_MAIN -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.r,
                        title = R.string.D0,
                        description = R.string.l0,
                        tip = R.string.k0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.G,
                    )
                )
            }

            // Shares R.string.D0 and Type.Back with ID_PASSPORT_MAIN; only the image, description,
            // tip and hint differ.
            DocumentType.ID_PASSPORT_REVERSE -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.q,
                        title = R.string.D0,
                        description = R.string.n0,
                        tip = R.string.m0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.F,
                    ),
                )
            }

            // One of three branches that switch to Type.Front, with RESIDENCE_PERMIT_SELFIE and
            // SELFIE; unlike SELFIE it keeps title R.string.D0 and passes no masks.
            DocumentType.ID_PASSPORT_SELFIE -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Front,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.s,
                        title = R.string.D0,
                        description = R.string.A0,
                        tip = R.string.z0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.L,
                    )
                )
            }

            // Same shape as the ID passport main branch, with its own drawable and strings.
            DocumentType.RESIDENCE_PERMIT_MAIN -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.y,
                        title = R.string.D0,
                        description = R.string.v0,
                        tip = R.string.u0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.J,
                    )
                )
            }

            DocumentType.RESIDENCE_PERMIT_REGISTRATION -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.z,
                        title = R.string.D0,
                        description = R.string.x0,
                        tip = R.string.w0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.I,
                    )
                )
            }

            // Front camera for RESIDENCE_PERMIT_SELFIE, still with the shared R.string.D0 title
            // and no masks.
            DocumentType.RESIDENCE_PERMIT_SELFIE -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Front,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.A,
                        title = R.string.D0,
                        description = R.string.C0,
                        tip = R.string.B0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.M,
                    )
                )
            }

            // Both license sides use Type.Back and differ only in resources, so a change to one
            // side's setup does not carry over to the other.
            DocumentType.LICENSE_FRONT -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.p,
                        title = R.string.D0,
                        description = R.string.R,
                        tip = R.string.Q,
                    ),
                    cameraScreen =
                    CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.E,
                    ),
                )
            }

            DocumentType.LICENSE_BACK -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.o,
                        title = R.string.D0,
                        description = R.string.P,
                        tip = R.string.O,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.D,
                    ),
                )
            }

            // UNKNOWN falls through to the same parameters as PASSPORT_MAIN, so an unmatched type
            // still opens the camera with these resources instead of failing.
            DocumentType.PASSPORT_MAIN,
            DocumentType.UNKNOWN,
            -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.v,
                        title = R.string.D0,
                        description = R.string.q0,
                        tip = R.string.p0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.H,
                    ),
                    masks = if (resourceManager.getBoolean(R.bool.b)) {
                        // The list is built only when R.bool.b reads true, and that value is read
                        // on each call. With true this yields a single Mask with icon
                        // R.drawable.t, and with false masks is null.
                        listOf(CameraRegistrationStartParams.Mask(iconId = R.drawable.t))
                    } else {
                        null
                    },
                )
            }

            // No masks here even when R.bool.b is true; only the PASSPORT_MAIN/UNKNOWN and SELFIE
            // branches look at that flag.
            DocumentType.PASSPORT_REGISTRATION -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Back,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.w,
                        title = R.string.D0,
                        description = R.string.r0,
                        tip = R.string.y0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.K,
                    ),
                )
            }

            // SELFIE is the only branch with a different title, R.string.E0, and the only
            // Type.Front branch that can carry a mask.
            DocumentType.SELFIE -> {
                CameraRegistrationStartParams(
                    id = doc.type.id,
                    type = CameraRegistrationStartParams.Type.Front,
                    onBoarding = CameraRegistrationStartParams.OnBoarding(
                        image = R.drawable.x,
                        title = R.string.E0,
                        description = R.string.t0,
                        tip = R.string.s0,
                    ),
                    cameraScreen = CameraRegistrationStartParams.CameraScreen(
                        hint = R.string.N,
                    ),
                    masks = if (resourceManager.getBoolean(R.bool.b)) {
                        // Same R.bool.b gate as the passport-main branch, but the single mask uses
                        // R.drawable.u instead of R.drawable.t.
                        listOf(CameraRegistrationStartParams.Mask(iconId = R.drawable.u))
                    } else {
                        null
                    },
                )
            }
        }.let {
            // The wrap happens once after the when, so each branch returns bare params and every
            // result reaches callers as RegPath.Camera.
            RegPath.Camera(it)
        }
}
