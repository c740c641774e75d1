package spay.checkout;

/** The SDK's local store scope; DbFactory provides one per request scope. */
public final class Database {
}
