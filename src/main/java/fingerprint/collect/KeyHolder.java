/*
 * Returns three fixed Base64 strings as the KeyProvider keys. ServiceLocator hands a KeyHolder to
 * the crypto service it builds.
 */
package fingerprint.collect;

/**
 * Keys class.
 */
public final class KeyHolder implements KeyProvider {

    @Override
    public String getKeyOne() {
        return "YlYxYTd5NjYxRW1LSmtUSA==";
    }

    @Override
    public String getKeyTwo() {
        return "djZwODFSMEppV3k0RjViOFRUNXFnd2pJYUhSQjRGWFk=";
    }

    @Override
    public String getKeyThree() {
        return "ZDF4JDAjIUUyVVE5dlZlOQ==";
    }

}
