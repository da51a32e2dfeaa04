/*
 * Lists user kinds, each with an integer key and a Chinese display label, and finds a kind by
 * either one with a linear scan that returns null when nothing matches. Keys run from 0 to 35 in
 * declaration order, so each key equals its constant's ordinal.
 */
package com.solnorix.admin.commons.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 用户类型
 */
public enum UserType {
  SUPERUSER(0, "超级管理员"),
  XXB(1, "信息部"),
  WLGS(2, "物流公司"),
  LD(3, "零担"),
  YSGS(4, "运输公司"),
  GTSJ(5, "个体司机(车主)"),
  QYSJ(6, "企业司机"),
  JMS(7, "加盟商"),
  SCQY(8, "生产制造企业"),
  WLY(9, "物流园"),
  LED(10, "广告版用户"),
  ADV(11, "广告商"),
  Employee(12, "内部员工"),
  FREE_C(13, "免费货主"),
  FF_C(14, "付费货主"),
  ETC_AGENT(15, "ETC业务代理商"),
  THIRD_PARTY(16, "第三方合作用户"),
  MYYG(17, "盟友员工"),
  MYDLY(18, "盟友代理商"),
  LSS(19, "零售商"),
  DTSJ(20, "短途司机"),
  ZXHZ(21, "专线货主"),
  SELLER(22, "商家"),
  PARK_OWNER(23, "停车场老板"),
  PARK_ADMIN(24, "停车场管理员"),
  MALL_SELLER(25, "商城商家"),
  AUTO_SELLER(26, "汽车经销商"),
  OPN_API_USER(27, "开放平台用户"),
  HDHZ(28, "回单货主"),
  TCSJ(29, "同城司机"),
  TCHZ(30, "同城货主"),
  YQYTH(31, "园区一体化用户"),
  FLEET(32, "车队"),
  COMPANY_USER(33, "企业用户"),
  COMPANY_ADMIN_USER(34, "企业超级管理员"),
  SUPPLIER(35, "配货商"),
  ;

  /**
   * Driver keys are 5, 6 and 20. Both lists come from Arrays.asList, so they are fixed-size and
   * add or remove throws UnsupportedOperationException.
   */
  public static final List<Integer> DRIVER_LIST = Arrays.asList(
      GTSJ.getKey(), QYSJ.getKey(), DTSJ.getKey());

  /**
   * Consignor-side keys are 1, 2, 3, 4 and 21.
   */
  public static final List<Integer> CONSIGNOR_LIST = Arrays.asList(
      XXB.getKey(), WLGS.getKey(), LD.getKey(), YSGS.getKey(), ZXHZ.getKey());

  private int mKey;
  private String mValue;

  UserType(int key, String value) {
    mKey = key;
    mValue = value;
  }

  /**
   * Matching is by exact, case-sensitive label, so a null or unknown label gives null.
   */
  public static UserType getUserType(String value) {
    for (UserType type : values()) {
      if (type.getValue().equals(value)) {
        return type;
      }
    }

    return null;
  }

  public static UserType getUserType(int key) {
    for (UserType type : values()) {
      if (type.getKey() == key) {
        return type;
      }
    }

    return null;
  }

  public int getKey() {
    return mKey;
  }

  public String getValue() {
    return mValue;
  }
}
