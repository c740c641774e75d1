/*
 * Three stateless screen states, each exposed as one shared INSTANCE, so callers can compare
 * states by identity or by type.
 */
package spay.checkout;

public interface ScreenState3 extends ScreenStateBase {
    final class IdleState implements ScreenState3 {
        public static final ScreenState3.IdleState INSTANCE = new ScreenState3.IdleState();
    }

    final class LoadingState implements ScreenState3 {
        public static final ScreenState3.LoadingState INSTANCE = new ScreenState3.LoadingState();
    }

    final class EmptyState implements ScreenState3 {
        public static final ScreenState3.EmptyState INSTANCE = new ScreenState3.EmptyState();
    }
}
