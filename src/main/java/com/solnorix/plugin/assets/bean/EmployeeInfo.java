/*
 * One page of account records that EmployeeAccountPageRequest returns, together with three more
 * int fields.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;
import java.util.List;

public class EmployeeInfo implements Serializable {

    public List<ElementsBean> datas;
    public int ps;
    public int pn;
    public int tc;
}
