package spay.checkout;

/** A label made once and kept, such as the timestamped name of a log session. */
public interface LabelSource {
    String getLabel();
}
