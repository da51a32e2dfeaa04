/*
 * One employee's holding of one product in the team detail list, with the quantity kept as text.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class TeamAssetsDetail implements Serializable {

    public String productId;
    public String productName;
    public String quantity;
    public String employeeNo;
    public String employeeName;
}
