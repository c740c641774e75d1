package spay.checkout

/** The lifecycle of a screen's fragment, as BaseFragment2 reports it to its view model. */
enum class LifecycleEvent { Create, Start, Resume, Pause, Stop, Destroy }

/** An event a screen sends to its view model. */
interface ScreenEvent

/** The biometric suggestion sheet's answers: nothing chosen yet, finish with biometrics, or cancel. */
sealed class SuggestionAction : ScreenEvent {
    data object Default : SuggestionAction()
    data object Finalize : SuggestionAction()
    data object Cancel : SuggestionAction()
}

/** A screen's binding was read before its view was created, or the screen makes none. */
object MissingBindingError : IllegalStateException("The screen's binding is read before its view is created")
