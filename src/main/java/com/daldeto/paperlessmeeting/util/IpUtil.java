/*
 * init scans the network interfaces and stores one address in a static field, which getIp returns
 * until init runs again.
 */
package com.daldeto.paperlessmeeting.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's IPv4 address, looked up by init and kept for getIp.
 */
public class IpUtil {
	private static String ip = "";

	public static void init(Context context) {
		// Cleared first, so a failed or empty scan never leaves an older address behind.
		ip = "";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces == null) {
				return;
			}
			// Takes the first IPv4 address of the first interface that is up and not loopback, in
			// the order the system lists them; a device with only IPv6 gets none.
			for (NetworkInterface nif : Collections.list(interfaces)) {
				if (!nif.isUp() || nif.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						ip = address.getHostAddress();
						return;
					}
				}
			}
		} catch (SocketException e) {
			// no interface could be read: the address stays empty
		}
	}

	public static String getIp() {
		return ip;
	}
}
