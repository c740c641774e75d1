/*
 * Signals a required response field that is null; the message ends with the field name, which is
 * also kept in fieldName.
 */
package spay.checkout;

public final class ResponseNullFieldException extends IllegalStateException {

    public final String fieldName;

    public ResponseNullFieldException(String fieldName) {
        super("Required field is null at the response ".concat(fieldName));
        this.fieldName = fieldName;
    }
}
