/*
 * One asset transfer between a transferor and a recipient; it is the single result of
 * TransferDetailRequest and the list element of TransferListRequest and
 * TransferWaitConfirmRequest.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class TransferDetail implements Serializable {
    public long id;
    public String transferId;
    public String transferName;
    public String transferWorkNo;
    public String recipientId;
    public String recipientName;
    public String recipientWorkNo;
    public int transferStatus;
    public long createTime;
    public long updateTime;
    /**
     * The amount is a long here, unlike the quantities in the asset lists, which are strings.
     */
    public long transferAmount;
    public String comment;
    public long productId;
    public String productName;
    public String transferAccountType; // 资产转让时的类型
    public String recipientAccountType; // 资产接收时的类型
    public String rejectReason; // 拒绝理由
    public String transferOrderNo;
}
