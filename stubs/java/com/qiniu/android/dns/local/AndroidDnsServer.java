package com.qiniu.android.dns.local;

import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.Record;

import java.net.InetAddress;

/**
 * Stands in for happy-dns 0.2.4's AndroidDnsServer (brought by the Qiniu SDK), whose resolver asks
 * the device's DNS servers: here the upload SDK's host names go through the JVM's own resolver
 * (stubs/hosts) like every other call, so its uploads reach the stand-in server.
 */
public final class AndroidDnsServer {

    public static IResolver defaultResolver() {
        return (domain, info) -> {
            InetAddress[] addresses = InetAddress.getAllByName(domain.domain);
            Record[] records = new Record[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                records[i] = new Record(addresses[i].getHostAddress(), Record.TYPE_A, 600, System.currentTimeMillis() / 1000);
            }
            return records;
        };
    }
}
