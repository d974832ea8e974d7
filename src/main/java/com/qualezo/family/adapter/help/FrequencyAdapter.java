/*
 * Lists help-frequency options by name, with a check icon visible only on the selected entry.
 * Selection lives in each Frequency item, so changing it means updating the items and notifying
 * the adapter.
 */
package com.qualezo.family.adapter.help;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.bean.Frequency;

import java.util.List;

/*
 *   求助频次适配器
 */
public class FrequencyAdapter extends BaseQuickAdapter<Frequency, BaseViewHolder> {
    public FrequencyAdapter(int layoutResId, @Nullable List<Frequency> data) {
        super(layoutResId, data);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convert(BaseViewHolder helper, Frequency item) {
        helper.setText(R.id.item_name_tv,item.getName());
        // setVisible hides the check as INVISIBLE, so the row keeps the same layout whether or not
        // it is selected.
        helper.setVisible(R.id.iv_select,item.isSelect());
    }
}
