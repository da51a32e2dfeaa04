/*
 * Host keys that each request hands to AssetsBaseRequest along with its relative path; WMS serves
 * most requests here and TBASE serves the account page, and the base class handles WMS differently
 * from every other key.
 */
package com.solnorix.plugin.assets.config;

import com.solnorix.plugincommons.host.HostProvider;

/**
 * APPid
 */
public class AppIds {

    public static final HostProvider.HostKey wms = new HostProvider.HostKey("WMS");
    public static final HostProvider.HostKey trafficRecord = new HostProvider.HostKey("TRAFFIC_RECORD");
    public static final HostProvider.HostKey oa = new HostProvider.HostKey("OA");
    public static final HostProvider.HostKey tbase = new HostProvider.HostKey("TBASE");
    public static final HostProvider.HostKey hermes = new HostProvider.HostKey("HERMES");
}
