/*
 * Contract for a component that tracks loading, authentication, enabled, blocked, ready and error
 * flags, with reset, retry and error-clearing operations.
 */
package spay.checkout;

public interface StateHolder {
    void setLoading(boolean loading);

    boolean isLoading();

    void setAuthenticated(boolean authenticated);

    boolean isAuthenticated();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void reset();

    public enum AuthMode {
        AUTH_BY_BANK,
        AUTH_BY_REFRESH,
        BIOMETRIC_AUTH,
        ALL
    }

    public static final class AuthStateChecks {
        /**
         * Idle means not blocked and no error. getError returns a boxed Boolean, so only null
         * counts as no error: a holder whose getError returns FALSE is not idle.
         */
        public static boolean isIdle(StateHolder holder) {
            return !holder.isBlocked() && holder.getError() == null;
        }
    }

    boolean isBlocked();

    Boolean getError();

    void clearError();

    void retry();

    boolean isReady();
}
