/*
 * Finds the wlan0 interface and formats its hardware address as colon-separated lowercase hex.
 */
package com.zenvetia.exam.util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtil {

    /**
     * The MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it can't be read (Android hides
     * it from apps since 6.0).
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only an interface named wlan0, in any letter case, is read; if there is no such
                // interface, the result is "".
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02x prints a byte unsigned with two digits, so 10 gives "0a" and -1 gives
                    // "ff".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
