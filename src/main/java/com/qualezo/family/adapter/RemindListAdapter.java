/*
 * Shows each saved reminder's label name and address. The edit and delete icons are registered as
 * child click targets, so the host handles those taps through the adapter's item-child click
 * listener.
 */
package com.qualezo.family.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.bean.RemindListResponse;

import java.util.List;

public class RemindListAdapter extends BaseQuickAdapter<RemindListResponse, BaseViewHolder> {

    public RemindListAdapter(int layoutResId, @Nullable List<RemindListResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindListResponse item) {
        helper.setText(R.id.tv_label,item.getLabel_name());
        helper.setText(R.id.tv_address,item.getPosition());
        // Registration happens on every bind, so BaseQuickAdapter can report the tapped icon
        // together with that row's position.
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
