package com.solnorix.host.client.http.wlqq;

public class WlqqTaskResult {

    /**
     * Failure kinds; the host names them in status-3 replies.
     */
    public enum Status {
        UNKNOWN_ERROR, IO_ERROR, JSON_ERROR, TIMEOUT_ERROR, INTERNAL_ERROR, DNS_ERROR
    }
}
