/*
 * One entry of ProductListRequest's result, with a long key and its string value.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class AssetsGoodsName implements Serializable {
    public long key;
    public String value;
}
