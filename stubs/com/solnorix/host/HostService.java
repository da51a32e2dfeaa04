/*
 * Stand-in for the host app's API type HostService: the reply statuses and the callback through
 * which the host delivers a request's answer.
 */
package com.solnorix.host;

public interface HostService {

    interface Callback {
        void onData(String data);
    }

    enum Response {
        OK(0);

        public final int status;

        Response(int status) {
            this.status = status;
        }
    }
}
