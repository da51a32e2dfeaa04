/*
 * Carries one agent-asset record that Gson fills from JSON; AgentAssetsRequest returns a list of
 * these from either its team path or its personal path.
 */
package com.solnorix.plugin.assets.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgencyAssets implements Serializable {

    /**
     * Each SerializedName here repeats its own field's name, so a field can be renamed in Java
     * without changing its JSON key.
     */
    @SerializedName("employeeName")
    public String employeeName;
    @SerializedName("agentEmployeeName")
    public String agentEmployeeName;
    @SerializedName("employeeNo")
    public String employeeNo;
    @SerializedName("agentEmployeeNo")
    public String agentEmployeeNo;
    @SerializedName("productId")
    public String productId;
    @SerializedName("productName")
    public String productName;
    @SerializedName("userId")
    public String userId;
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("agentEmployeeId")
    public int agentEmployeeId;
}
