/*
 * One asset change-log row, which Gson fills for both AssetsChangeLogRequest and
 * PersonalAssetsRequest; the recipient, transferor, operator and affected employee each appear by
 * name, id and work number.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

/**
 * 资产变更列表
 */
public class AssetsInfo implements Serializable {
    public long id;
    public int changeType;
    public String recipientName;
    public String recipientId;
    public String recipientWorkNo;
    public String transferName;
    public String transferId;
    public String transferWorkNo;
    public String operatorId;
    public String operatorWorkNo;
    public String operatorName;
    public String productName;
    /**
     * Both quantities arrive as strings, so callers must parse them before doing any arithmetic.
     */
    public String changeQuantity;
    public String orderNo;
    public String quantity;
    public long updateTime;
    public long createTime;
    public int exceptionChangeType;
    public String employeeName;
    public String employeeId;
    public String employeeWorkNo;
    public String comment;
    public String productId;
    // 资产互转  转让人 接收人
    public String interactiveWorkNo;
    public String interactiveName;
    public String interactiveId;
}
