/*
 * IllegalStateException whose message embeds the endpoint name between dashes.
 */
package spay.checkout;

public final class NullBodyException extends IllegalStateException {

    public NullBodyException(String endPoint) {
        super("Body from this service ---" + endPoint + "--- can not be null");
    }
}
