package spay.checkout;

/** The SDK's signed-in user; a payment session reset signs the user out. */
public interface UserInteractor {
    void clearUser();
}
