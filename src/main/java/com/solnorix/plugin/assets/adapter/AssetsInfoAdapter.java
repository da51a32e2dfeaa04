/*
 * Renders asset change records as rows whose visible fields depend on the record's changeType.
 * getView first hides every optional row through resetRows. It then fills the product name and
 * change quantity that all records share, and lets changeType values 1 to 5 pick one bind method.
 * That method sets the captions and turns on only the layouts it fills. Because rows are recycled,
 * the reset has to run before binding; otherwise layouts made visible for an earlier record of
 * another type would stay on screen. exceptionTypeName turns the abnormal subtype code into a
 * label string.
 */
package com.solnorix.plugin.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;
import com.solnorix.utils.date.DateUtil;

import java.util.List;

public class AssetsInfoAdapter extends ListAdapter<AssetsInfo> {

    public AssetsInfoAdapter(Context context, List<AssetsInfo> items) {
        super(context, items);
    }

    /**
     * Keeps the given list reference, so a later addItems appends into the caller's list.
     */
    public void setItems(List<AssetsInfo> newList) {
        items = newList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and redraws. The list must be modifiable and not null.
     */
    public void addItems(List<AssetsInfo> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssetsInfoHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mm_transfer_registration_item, parent, false);
            viewHolder = new AssetsInfoHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AssetsInfoHolder) convertView.getTag();
        }
        resetRows(viewHolder);
        // 公用元素
        viewHolder.statusIconView.setVisibility(View.INVISIBLE);
        // The status icon line above sets INVISIBLE rather than GONE, so the icon keeps its space
        // in the layout for every record, whatever its type.
        AssetsInfo assetsInfo = items.get(position);
        viewHolder.productNameView.setText(assetsInfo.productName);
        // The quantity cell is filled for every type. Only the caption in changeAmountView, which
        // each bind method sets, tells the kind of change.
        viewHolder.transferCountView.setText(StringUtils.stripPlusSign(assetsInfo.changeQuantity));
        // A changeType outside 1 to 5 calls no bind method. Such a row shows only the product name
        // and quantity, with every optional layout left hidden by resetRows.
        switch (assetsInfo.changeType) {
            case 1:
                bindRequisition(viewHolder, assetsInfo);
                break;
            case 2:
                bindTransfer(viewHolder, assetsInfo);
                break;
            case 3:
                bindAbnormal(viewHolder, assetsInfo);
                break;
            case 4:
                bindSell(viewHolder, assetsInfo);
                break;
            case 5:
                bindRecycle(viewHolder, assetsInfo);
                break;
            default:
                // no-op
        }

        return convertView;
    }

    /**
     * 绑定领用。
     *
     * @param viewHolder 视图元素项
     * @param assetsInfo 资产项
     */
    private void bindRequisition(AssetsInfoHolder viewHolder, AssetsInfo assetsInfo) {
        // Turns on four rows: order number, time, operator and requisition employee. The update
        // time, transfer, receipt, remark, operation time, abnormal and purchaser rows stay hidden
        // from resetRows. The time cell here shows updateTime.
        viewHolder.changeAmountView.setText(context.getString(R.string.mm_label_requisition_change));
        viewHolder.orderNumberLabelView.setText(context.getString(R.string.mm_label_no_requisition));
        viewHolder.orderNumberView.setText(assetsInfo.orderNo);
        viewHolder.orderLayout.setVisibility(View.VISIBLE);

        viewHolder.createTimeView.setText(
                DateUtil.format(assetsInfo.updateTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.createTimeLayout.setVisibility(View.VISIBLE);

        // Employee cells hand the name and work number together to StringUtils.formatLabel, which
        // builds the displayed text from the context.
        viewHolder.operationEmployeeView.setText(StringUtils.formatLabel(context,
                assetsInfo.operatorName,
                assetsInfo.operatorWorkNo));
        viewHolder.operationEmployeeLayout.setVisibility(View.VISIBLE);

        viewHolder.requisitionEmployeeView.setText(StringUtils.formatLabel(context,
                assetsInfo.employeeName,
                assetsInfo.employeeWorkNo));
        viewHolder.requisitionEmployeeLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Is the only bind method that shows both createTime and updateTime, and the only one that
     * shows the transfer and receipt employee rows. It uses the amount-transfer and
     * transfer-number captions and leaves the operator, requisition, abnormal and purchaser rows
     * hidden.
     */
    private void bindTransfer(AssetsInfoHolder viewHolder, AssetsInfo assetsInfo) {
        viewHolder.changeAmountView.setText(context.getString(R.string.mm_label_amount_transfer));
        viewHolder.orderNumberLabelView.setText(context.getString(R.string.mm_label_no_transfer));
        viewHolder.orderNumberView.setText(assetsInfo.orderNo);
        viewHolder.orderLayout.setVisibility(View.VISIBLE);

        viewHolder.createTimeView.setText(
                DateUtil.format(assetsInfo.createTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.createTimeLayout.setVisibility(View.VISIBLE);

        viewHolder.updateTimeView.setText(
                DateUtil.format(assetsInfo.updateTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.updateTimeLayout.setVisibility(View.VISIBLE);

        viewHolder.transferEmployeeView.setText(StringUtils.formatLabel(context,
                assetsInfo.transferName,
                assetsInfo.transferWorkNo));
        viewHolder.transferEmployeeLayout.setVisibility(View.VISIBLE);

        viewHolder.receiptEmployeeView.setText(StringUtils.formatLabel(context,
                assetsInfo.recipientName,
                assetsInfo.recipientWorkNo));
        viewHolder.receiptEmployeeLayout.setVisibility(View.VISIBLE);

        // A null or empty comment shows the mm_nothing string, so the remark row never appears
        // blank. bindAbnormal uses the same fallback.
        viewHolder.remarkView.setText(TextUtils.isEmpty(assetsInfo.comment)
                ? context.getString(R.string.mm_nothing)
                : assetsInfo.comment);
        viewHolder.remarkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the time in the separate operation time row instead of the create time row. It pairs
     * this with the operator row and an abnormal row whose caption is mm_label_type_other and
     * whose value comes from exceptionTypeName. A remark row with the mm_nothing fallback follows.
     */
    private void bindAbnormal(AssetsInfoHolder viewHolder, AssetsInfo assetsInfo) {
        viewHolder.changeAmountView.setText(context.getString(R.string.mm_label_amount_change));
        viewHolder.orderNumberLabelView.setText(context.getString(R.string.mm_label_no_abnormal));
        viewHolder.orderNumberView.setText(assetsInfo.orderNo);
        viewHolder.orderLayout.setVisibility(View.VISIBLE);

        viewHolder.operationTimeView.setText(
                DateUtil.format(assetsInfo.updateTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.operationTimeLayout.setVisibility(View.VISIBLE);

        viewHolder.operationEmployeeView.setText(StringUtils.formatLabel(context,
                assetsInfo.operatorName,
                assetsInfo.operatorWorkNo));
        viewHolder.operationEmployeeLayout.setVisibility(View.VISIBLE);

        viewHolder.abnormalLabelView.setText(context.getString(R.string.mm_label_type_other));
        // An exceptionChangeType outside 1 to 6 gives an empty string, so the row still appears
        // with its caption but without a value.
        viewHolder.abnormalChangeView.setText(exceptionTypeName(assetsInfo.exceptionChangeType));
        viewHolder.abnormalChangeLayout.setVisibility(View.VISIBLE);

        viewHolder.remarkView.setText(TextUtils.isEmpty(assetsInfo.comment)
                ? context.getString(R.string.mm_nothing)
                : assetsInfo.comment);
        viewHolder.remarkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定售出元素。
     *
     * @param viewHolder 视图元素项
     * @param assetsInfo 资产项
     */
    private void bindSell(AssetsInfoHolder viewHolder, AssetsInfo assetsInfo) {
        // Reuses the abnormal change row, showing the fixed text mm_sell under the
        // mm_label_type_change caption. The counterparty is taken from interactiveName and shown
        // in the purchaser row. No employee, remark or update time rows appear for this type.
        viewHolder.changeAmountView.setText(context.getString(R.string.mm_label_amount_sell));
        viewHolder.orderNumberLabelView.setText(context.getString(R.string.mm_label_no_order));
        viewHolder.orderNumberView.setText(assetsInfo.orderNo);
        viewHolder.orderLayout.setVisibility(View.VISIBLE);

        viewHolder.createTimeView.setText(
                DateUtil.format(assetsInfo.updateTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.createTimeLayout.setVisibility(View.VISIBLE);

        viewHolder.abnormalLabelView.setText(context.getString(R.string.mm_label_type_change));
        viewHolder.abnormalChangeView.setText(context.getString(R.string.mm_sell));
        viewHolder.abnormalChangeLayout.setVisibility(View.VISIBLE);

        viewHolder.purchaserView.setText(assetsInfo.interactiveName);
        viewHolder.purchaserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定回收元素。
     *
     * @param viewHolder 视图元素项
     * @param assetsInfo 资产项
     */
    private void bindRecycle(AssetsInfoHolder viewHolder, AssetsInfo assetsInfo) {
        // Turns on the same rows as bindSell and fills them the same way. Only the amount caption
        // and the fixed change text, mm_recycle, differ.
        viewHolder.changeAmountView.setText(context.getString(R.string.mm_label_amount_recycle));
        viewHolder.orderNumberLabelView.setText(context.getString(R.string.mm_label_no_order));
        viewHolder.orderNumberView.setText(assetsInfo.orderNo);
        viewHolder.orderLayout.setVisibility(View.VISIBLE);

        viewHolder.createTimeView.setText(
                DateUtil.format(assetsInfo.updateTime, "yyyy-MM-dd HH:mm:ss")
        );
        viewHolder.createTimeLayout.setVisibility(View.VISIBLE);

        viewHolder.abnormalLabelView.setText(context.getString(R.string.mm_label_type_change));
        viewHolder.abnormalChangeView.setText(context.getString(R.string.mm_recycle));
        viewHolder.abnormalChangeLayout.setVisibility(View.VISIBLE);

        viewHolder.purchaserView.setText(assetsInfo.interactiveName);
        viewHolder.purchaserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置表格中所有文本标签
     *
     * @param viewHolder 视图元素句柄
     */
    private void resetRows(AssetsInfoHolder viewHolder) {
        // Hides each of the eleven layouts that the bind methods set to VISIBLE. A layout added to
        // a bind method must also be hidden here, or it stays visible when the view is recycled
        // for another type. Only visibility is reset; the text inside the hidden views keeps its
        // old value until a bind method overwrites it.
        viewHolder.orderLayout.setVisibility(View.GONE);
        viewHolder.createTimeLayout.setVisibility(View.GONE);
        viewHolder.updateTimeLayout.setVisibility(View.GONE);
        viewHolder.transferEmployeeLayout.setVisibility(View.GONE);
        viewHolder.receiptEmployeeLayout.setVisibility(View.GONE);
        viewHolder.remarkLayout.setVisibility(View.GONE);
        viewHolder.operationTimeLayout.setVisibility(View.GONE);
        viewHolder.operationEmployeeLayout.setVisibility(View.GONE);
        viewHolder.requisitionEmployeeLayout.setVisibility(View.GONE);
        viewHolder.abnormalChangeLayout.setVisibility(View.GONE);
        viewHolder.purchaserLayout.setVisibility(View.GONE);
    }

    /**
     * Maps codes 1 to 6 to six fixed string resources, one per code. Any other code gives an empty
     * string rather than a placeholder.
     */
    private String exceptionTypeName(int exceptionType) {
        switch (exceptionType) {
            case 1:
                return context.getString(R.string.mm_action_error_check_down);
            case 2:
                return context.getString(R.string.mm_action_error_check_up);
            case 3:
                return context.getString(R.string.mm_action_error_miss_down);
            case 4:
                return context.getString(R.string.mm_action_error_give_down);
            case 5:
                return context.getString(R.string.mm_action_error_other_down);
            case 6:
                return context.getString(R.string.mm_action_error_other_up);
            default:
                return "";
        }
    }

    /**
     * Holds the views of mm_transfer_registration_item. Most value views are paired with the
     * LinearLayout that resetRows and the bind methods switch on and off. orderNumberLabelView and
     * abnormalLabelView are captions, so each type can give the shared order and change rows its
     * own wording.
     */
    static class AssetsInfoHolder {

        LinearLayout orderLayout;
        TextView productNameView;
        TextView changeAmountView;
        TextView transferCountView;
        ImageView statusIconView;
        TextView orderNumberLabelView;
        TextView orderNumberView;
        TextView createTimeView;
        LinearLayout createTimeLayout;
        TextView updateTimeView;
        LinearLayout updateTimeLayout;
        TextView operationTimeView;
        LinearLayout operationTimeLayout;
        TextView transferEmployeeView;
        LinearLayout transferEmployeeLayout;
        TextView receiptEmployeeView;
        LinearLayout receiptEmployeeLayout;
        TextView operationEmployeeView;
        LinearLayout operationEmployeeLayout;
        TextView requisitionEmployeeView;
        LinearLayout requisitionEmployeeLayout;
        TextView abnormalLabelView;
        TextView abnormalChangeView;
        LinearLayout abnormalChangeLayout;
        TextView purchaserView;
        LinearLayout purchaserLayout;
        TextView remarkView;
        LinearLayout remarkLayout;

        AssetsInfoHolder(View view) {
            orderLayout = view.findViewById(R.id.ll_transfer_order_number);
            productNameView = view.findViewById(R.id.tv_product_name);
            changeAmountView = view.findViewById(R.id.tv_change_amount);
            transferCountView = view.findViewById(R.id.tv_transfer_count);
            statusIconView = view.findViewById(R.id.iv_product_status);
            orderNumberLabelView = view.findViewById(R.id.tv_label_order_number);
            orderNumberView = view.findViewById(R.id.tv_transfer_order_number);
            createTimeView = view.findViewById(R.id.tv_create_time);
            createTimeLayout = view.findViewById(R.id.ll_create_time);
            updateTimeView = view.findViewById(R.id.tv_update_time);
            updateTimeLayout = view.findViewById(R.id.ll_update_time);
            operationTimeView = view.findViewById(R.id.tv_operation_time);
            operationTimeLayout = view.findViewById(R.id.ll_operation_time);
            transferEmployeeView = view.findViewById(R.id.tv_transfer_employee);
            transferEmployeeLayout = view.findViewById(R.id.ll_transfer_employee);
            receiptEmployeeView = view.findViewById(R.id.tv_receipt_employee);
            receiptEmployeeLayout = view.findViewById(R.id.ll_receipt_employee);
            operationEmployeeView = view.findViewById(R.id.tv_operation_employee);
            operationEmployeeLayout = view.findViewById(R.id.ll_operation_employee);
            requisitionEmployeeView = view.findViewById(R.id.tv_requisition_employee);
            requisitionEmployeeLayout = view.findViewById(R.id.ll_requisition_employee);
            abnormalLabelView = view.findViewById(R.id.tv_label_abnormal_change);
            abnormalChangeView = view.findViewById(R.id.tv_abnormal_change);
            abnormalChangeLayout = view.findViewById(R.id.ll_abnormal_change);
            purchaserView = view.findViewById(R.id.tv_purchaser);
            purchaserLayout = view.findViewById(R.id.ll_purchaser);
            remarkView = view.findViewById(R.id.tv_remark);
            remarkLayout = view.findViewById(R.id.ll_remark);
        }

    }

}
