/*
 * One product category as returned by ProductCategoryRequest and held by ProductCategoryCache,
 * with server flags and a selected flag.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

/**
 * 商品类型
 */

public class ProductCategoryBean implements Serializable{

    public long id;
    public String categoryNo;
    public String categoryName;
    public boolean sysDefault;
    public long createTime;
    public boolean deleted;
    public boolean selected;
}
