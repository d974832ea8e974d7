/*
 * Binds location history entries (time, address and formatted stay duration) into a timeline list.
 * Connector decorations are shown or hidden according to the row's position, and the address and
 * stay time are blurred for items flagged for it. Each bind either applies or clears the blur.
 */
package com.qualezo.family.adapter;

import android.graphics.BlurMaskFilter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.bean.HistoryPositionResponse;
import com.qualezo.family.tools.support.TimeFormatUtil;

import java.util.List;

public class HistoryPositionAdapter extends BaseQuickAdapter<HistoryPositionResponse, BaseViewHolder> {


    public HistoryPositionAdapter(int layoutResId, @Nullable List<HistoryPositionResponse> data) {
        super(layoutResId, data);

    }

    /**
     * Makes all four timeline parts visible first, so convert only has to hide the parts a given
     * position should not show.
     */
    private void showDecorations(BaseViewHolder helper) {
        helper.setVisible(R.id.view_head,true);
        helper.setVisible(R.id.img_small,true);
        helper.setVisible(R.id.img_big,true);
        helper.setVisible(R.id.view_foot,true);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryPositionResponse item) {
        helper.setText(R.id.tv_time,item.getLast_up_date());
        helper.setText(R.id.tv_address,item.getPosition());
        helper.setText(R.id.tv_stay_time, TimeFormatUtil.formatStayTime(item.getStay_time()));
        // With three entries, position 0 hides the head line and small icon, position 2 hides the
        // big icon and foot line, and position 1 hides only the big icon. setVisible(false) keeps
        // the space as INVISIBLE, while setGone(false) removes the view from layout.
        if (getData().size()>1){
            showDecorations(helper);
            if (helper.getLayoutPosition()==0){
                helper.setVisible(R.id.view_head,false);
                helper.setGone(R.id.img_small,false);
            }else if (getItemCount()-1==helper.getLayoutPosition()){
                helper.setGone(R.id.img_big,false);
                helper.setVisible(R.id.view_foot,false);
            }else {
                helper.setGone(R.id.img_big,false);
            }
        }
        if (item.getIsBlur()){
            TextView tv_address = helper.getView(R.id.tv_address);
            // BlurMaskFilter is not drawn under hardware acceleration, so each blurred view is
            // switched to a software layer first.
            tv_address.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
            // The radius scales with the text size: 42px text gives a radius of 14.
            float radius= tv_address.getTextSize() / 3;
            BlurMaskFilter bmf=new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            tv_address.getPaint().setMaskFilter(bmf);

            TextView tv_stay_time = helper.getView(R.id.tv_stay_time);
            tv_stay_time.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
            tv_stay_time.getPaint().setMaskFilter(bmf);
        }else {
            // A recycled row may still carry the blur of the item it showed before.
            ((TextView) helper.getView(R.id.tv_address)).getPaint().setMaskFilter(null);
            ((TextView) helper.getView(R.id.tv_stay_time)).getPaint().setMaskFilter(null);
        }
    }
}
