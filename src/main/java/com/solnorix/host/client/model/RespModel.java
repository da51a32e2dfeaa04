package com.solnorix.host.client.model;

/**
 * The host's reply envelope: data holds the payload as text.
 */
public class RespModel {
    public int status;
    public String msg;
    public String data;
}
