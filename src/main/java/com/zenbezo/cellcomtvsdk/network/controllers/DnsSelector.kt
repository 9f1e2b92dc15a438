/*
 * OkHttp Dns that resolves through the system resolver, logs each address, then returns either all
 * results or only IPv4 ones.
 */
package com.zenbezo.cellcomtvsdk.network.controllers

import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

class DnsSelector : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        // This lookup feeds logging only; the returned list comes from a second lookup below.
        for (ip in Dns.SYSTEM.lookup(hostname)) {
            CTVLogUtils.e("ipv", "ipv:" + ip.address)
            CTVLogUtils.e("ipv2", "ipv:$ip")

        }
        // The flag is read on every call; an IPv6-only host yields an empty list.
        return if (KCustomConfigManager.getInstance().isFilterIPV4Enabled) {
            Dns.SYSTEM.lookup(hostname).filterIsInstance<Inet4Address>()
        } else {
            Dns.SYSTEM.lookup(hostname)
        }
    }
}
