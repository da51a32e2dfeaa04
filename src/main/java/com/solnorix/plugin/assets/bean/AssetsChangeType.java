/*
 * Pairs an int change-type code with a display name, in the same int form as the changeType fields
 * of AssetsInfo and AssetsItems.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

/**
 * 资产变更类型
 */
public class AssetsChangeType implements Serializable{
    public int changeType;
    public String changeName;

    public AssetsChangeType(int changeType, String changeName){
        this.changeType = changeType;
        this.changeName = changeName;

    }
}
