/*
 * Renders each address label as a chip in a BaseQuickAdapter list, with the row layout supplied by
 * the constructor; each label sets its own text padding and colors.
 */
package com.qualezo.family.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.bean.AddressLabel;

import java.util.List;

public class AddressLabelAdapter extends BaseQuickAdapter<AddressLabel, BaseViewHolder> {
    public AddressLabelAdapter(int layoutResId, @Nullable List<AddressLabel> data) {
        super(layoutResId, data);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convert(BaseViewHolder helper, AddressLabel item) {
        TextView textView=helper.getView(R.id.tv_label);
        // A one-character label gets a space on each side, so "家" becomes " 家 " and the chip is
        // wider than the bare character would make it.
        if (item.getLabel().length()==1){
            textView.setText(String.format(" %s ",item.getLabel()));
        }else {
            textView.setText(item.getLabel());
        }
        // Each branch sets both background and text color, so a recycled row never keeps the look
        // of the item it showed before.
        if (item.isSelect()){
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label_select));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label));
            textView.setTextColor(mContext.getResources().getColor(R.color.color595FFF));
        }
    }
}
