/*
 * Abstract base with an empty body; Default.INSTANCE is one shared instance, built through the int
 * constructor, which ignores its argument.
 */
package spay.checkout;

public abstract class NoArgBase {
    // Marker constructor used by subclasses
    public NoArgBase(int marker) {
        this();
    }

    public NoArgBase() {
    }

    public static final class Default extends NoArgBase {
        public static final NoArgBase.Default INSTANCE = new NoArgBase.Default();

        public Default() {
            super(0);
        }
    }
}
