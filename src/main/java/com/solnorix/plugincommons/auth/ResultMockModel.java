/*
 * Reply fields status, msg and data; getters exist only for status and data.
 */
package com.solnorix.plugincommons.auth;

/**
 * A host service reply: {"status":0,"msg":"","data":"..."}.
 */
public class ResultMockModel {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
