/*
 * Shows each help contact's name in a single text view of the row layout.
 */
package com.qualezo.family.adapter.help;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.bean.HelpContactBean;

import java.util.List;

public class HelpContactAdapter extends BaseQuickAdapter<HelpContactBean, BaseViewHolder> {

    public HelpContactAdapter(int layoutResId, @Nullable List<HelpContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpContactBean item) {
        TextView textView = helper.itemView.findViewById(R.id.item_name_tv);
        // Prefixing an empty string converts the value with String.valueOf rules, so a null name
        // is displayed as the text "null".
        textView.setText(""+item.getLinkman_name());
    }
}
