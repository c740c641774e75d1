package spay.checkout;

/** Gives the text a LabelProvider puts after its timestamp. */
public interface TextSource {
    String getText();
}
