/*
 * Lists AMap input suggestions, one per Tip, with the place name in one view and the district
 * joined to the street address in the other.
 */
package com.qualezo.family.adapter;

import androidx.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;

import java.util.List;

public class TipAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {


    public TipAdapter(int layoutResId, @Nullable List<Tip> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.name,item.getName());
        // The two strings are joined with no separator, so district "A区" and address "B路" show as
        // "A区B路".
        helper.setText(R.id.adress,item.getDistrict()+item.getAddress());
    }
}
