/*
 * Binds transfer records to list rows. getView reuses a row and its holder, hides every optional
 * row with hideOptionalRows and sets the product name. bindDetail then fills and shows the rows
 * that belong to a transfer: amount, order number, status icon, creation and update times, both
 * employees and the remark. The hide-then-show order clears state left on a recycled row. The rows
 * bindDetail never shows, which are operation time, operator, abnormal change and purchaser, stay
 * hidden.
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
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.plugincommons.widget.adapter.ListAdapter;
import com.solnorix.utils.date.DateUtil;

import java.util.List;

public class TransferDetailAdapter extends ListAdapter<TransferDetail> {

    public TransferDetailAdapter(Context context, List<TransferDetail> items) {
        super(context, items);
    }

    /**
     * Keeps the given list itself; addData appends into it, so that list must accept additions.
     */
    public void setData(List<TransferDetail> transferResponse) {
        items = transferResponse;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged after the append makes the list view redraw with the added rows.
     */
    public void addData(List<TransferDetail> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferDetailViewHolder holder;
        // A new row is inflated and given a holder in its tag; a recycled row reuses its holder,
        // along with whatever the last item set on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mm_transfer_registration_item, parent, false);
            holder = new TransferDetailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransferDetailViewHolder) convertView.getTag();
        }

        // position indexes the list last passed to setData, plus anything addData has appended.
        TransferDetail transferDetail = items.get(position);

        // This must run before bindDetail; in the reverse order it would hide the rows just
        // filled.
        hideOptionalRows(holder);

        holder.productNameView.setText(transferDetail.productName);

        bindDetail(holder, transferDetail);

        return convertView;
    }

    private void bindDetail(TransferDetailViewHolder holder, TransferDetail transfer) {
        // The label texts are set on each bind rather than left to the layout.
        holder.changeAmountView.setText(context.getString(R.string.mm_label_amount_transfer));
        holder.transferCountView.setText(String.valueOf(transfer.transferAmount));

        holder.orderNumberLabel.setText(context.getString(R.string.mm_label_no_transfer));
        holder.transferOrderNoView.setText(transfer.transferOrderNo);
        holder.orderNumberLayout.setVisibility(View.VISIBLE);

        setStatusIcon(holder.statusIcon, transfer.transferStatus);
        // The icon is shown for every transfer, whatever its status.
        holder.statusIcon.setVisibility(View.VISIBLE);

        holder.createTimeView.setText(DateUtil.format(transfer.createTime, "yyyy-MM-dd HH:mm:ss"));
        holder.createTimeLayout.setVisibility(View.VISIBLE);

        holder.updateTimeView.setText(DateUtil.format(transfer.updateTime, "yyyy-MM-dd HH:mm:ss"));
        holder.updateTimeLayout.setVisibility(View.VISIBLE);

        holder.transferEmployeeView.setText(StringUtils.formatLabel(context, transfer.transferName, transfer.transferWorkNo));
        holder.transferEmployeeLayout.setVisibility(View.VISIBLE);

        holder.receiptEmployeeView.setText(StringUtils.formatLabel(context, transfer.recipientName, transfer.recipientWorkNo));
        holder.receiptEmployeeLayout.setVisibility(View.VISIBLE);

        // An empty or null comment shows the mm_nothing string instead, so the remark row is never
        // blank.
        holder.remarkView.setText(TextUtils.isEmpty(transfer.comment) ?
                context.getString(R.string.mm_nothing) : transfer.comment);
        holder.remarkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every optional row to GONE, including rows no transfer ever shows, so every row
     * starts from the same state before binding.
     */
    private void hideOptionalRows(TransferDetailViewHolder holder) {
        holder.orderNumberLayout.setVisibility(View.GONE);

        holder.createTimeLayout.setVisibility(View.GONE);
        holder.updateTimeLayout.setVisibility(View.GONE);

        holder.transferEmployeeLayout.setVisibility(View.GONE);
        holder.receiptEmployeeLayout.setVisibility(View.GONE);
        holder.remarkLayout.setVisibility(View.GONE);
        holder.operationTimeLayout.setVisibility(View.GONE);
        holder.operationEmployeeLayout.setVisibility(View.GONE);
        holder.abnormalChangeLayout.setVisibility(View.GONE);
        holder.purchaserLayout.setVisibility(View.GONE);
    }

    // 1 confirming, 2 confirmed, 3 refused, 4 reverted
    private void setStatusIcon(ImageView statusIcon, int statusId) {
        switch (statusId) {
            case 1:
                statusIcon.setImageResource(R.drawable.mm_icon_assets_confirming);
                break;
            case 2:
                statusIcon.setImageResource(R.drawable.mm_icon_assets_confirmed);
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.mm_icon_assets_refused);
                break;
            case 4:
                statusIcon.setImageResource(R.drawable.mm_icon_assets_revertd);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the views of the shared row layout, looked up once per inflated row. The rows this
     * adapter never fills are looked up too, so that hideOptionalRows can hide them.
     */
    static class TransferDetailViewHolder {
        TextView productNameView, changeAmountView, transferCountView, orderNumberLabel, transferOrderNoView,
                createTimeView, updateTimeView, operationTimeView, transferEmployeeView, operationEmployeeView,
                receiptEmployeeView, abnormalChangeLabel, abnormalChangeView, purchaserView, remarkView;
        ImageView statusIcon;
        LinearLayout orderNumberLayout, createTimeLayout, updateTimeLayout,
                transferEmployeeLayout, operationTimeLayout,
                operationEmployeeLayout, receiptEmployeeLayout, abnormalChangeLayout,
                purchaserLayout, remarkLayout;

        TransferDetailViewHolder(View view) {
            orderNumberLayout = view.findViewById(R.id.ll_transfer_order_number);
            productNameView = view.findViewById(R.id.tv_product_name);
            changeAmountView = view.findViewById(R.id.tv_change_amount);
            transferCountView = view.findViewById(R.id.tv_transfer_count);
            statusIcon = view.findViewById(R.id.iv_product_status);
            orderNumberLabel = view.findViewById(R.id.tv_label_order_number);
            transferOrderNoView = view.findViewById(R.id.tv_transfer_order_number);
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
            abnormalChangeLabel = view.findViewById(R.id.tv_label_abnormal_change);
            abnormalChangeView = view.findViewById(R.id.tv_abnormal_change);
            abnormalChangeLayout = view.findViewById(R.id.ll_abnormal_change);
            purchaserView = view.findViewById(R.id.tv_purchaser);
            purchaserLayout = view.findViewById(R.id.ll_purchaser);
            remarkView = view.findViewById(R.id.tv_remark);
            remarkLayout = view.findViewById(R.id.ll_remark);
        }
    }
}
