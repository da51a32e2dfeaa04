package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskMsgListener {

    /**
     * Receives the msg of a successful response.
     */
    void getMsg(String msg);
}
