/*
 * Serializable holder for a father and a son, each with a name, id and phone, plus an int status.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class AgencyInfo implements Serializable {
    public String father;
    public String son;
    public String fatherName;
    public String fatherId;
    public String fatherPhone;
    public String sonName;
    public String sonId;
    public String sonPhone;
    public int status;
}
