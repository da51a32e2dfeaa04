/*
 * One product's total in the team asset list, with the quantity kept as text.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class TeamAssetsInfo implements Serializable {

    public String productId;
    public String productName;
    public String quantity;
}
