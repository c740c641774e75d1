/*
 * Builds a label from the current timestamp and the source text on first request.
 */
package spay.checkout;

public final class LabelProvider implements LabelSource {
    public final TextSource source;
    public String cachedLabel;

    public LabelProvider(TextSource source) {
        this.source = source;
        cachedLabel = "";
    }

    @Override
    public final String getLabel() {
        // The built label always contains a space, so it is never empty again, and both the
        // timestamp and getText are taken only on the first call.
        if (cachedLabel.length() == 0) {
            cachedLabel = TimestampFormatter.formatTimestamp() + " " + source.getText();
        }
        return cachedLabel;
    }
}
