/*
 * Reports the first non-loopback IPv6 address found on the network interfaces, with any zone id
 * removed. A socket error becomes a ParameterException, and so does finding no such address.
 */
package fingerprint.collect;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * J0.
 */
class NetworkAddressParameter extends Parameter<String> {

    NetworkAddressParameter() {
        super(ParameterType.J0);
    }

    /**
     * Returns the address without its zone id (the part after '%'), or an empty string when it has none.
     */
    private static String stripZoneId(String inetAddressWithZoneId) {
        String adress = inetAddressWithZoneId;
        try {
            // For example, in "fe80::1%wlan0" the '%' sits at index 7, so the result is "fe80::1".
            if (!adress.isEmpty() && adress.contains("%")) {
                return adress.substring(0, adress.indexOf('%'));
            }
            adress = "";
        } catch (Error e) {
        }
        return adress;
    }

    @SneakyThrows
    @Override
    protected String fetchValue() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface intf = interfaces.nextElement();
                final Enumeration<InetAddress> inetAddresses = intf.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    final InetAddress address = inetAddresses.nextElement();
                    // The search stops at the first match even when stripping yields an empty
                    // string, so later addresses are never examined.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()) {
                        final String inetAddressWithZoneId = address.getHostAddress();
                        return inetAddressWithZoneId != null ? stripZoneId(inetAddressWithZoneId) : "";
                    }
                }
            }
        } catch (SocketException e) {
            throw new ParameterException(e.getMessage(), e);
        }
        // Reached only when no interface has a non-loopback IPv6 address.
        throw new ParameterException("Uncaught exception");
    }
}
