/*
 * Gson target for one user returned by UserBasicInfoRequest's keyword search.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class AgencyNewInfo implements Serializable {
    public String id;
    public String realname;
    public String username;
    public String mobile;
}
