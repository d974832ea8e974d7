/*
 * Binds family members into a list, showing each member's name, avatar, date and last known
 * position. The avatar is loaded with Glide using the shared image options. When no position is
 * known, the row shows a prompt to view the member's real-time location in its place.
 */
package com.qualezo.family.adapter.help;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guarding.relatives.R;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.view.CircleImageView;

import java.util.List;

public class FamilyUserAdapter extends BaseQuickAdapter<FamilyUserBean, BaseViewHolder> {
    public FamilyUserAdapter(int layoutResId, @Nullable List<FamilyUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyUserBean item) {
        TextView item_name_tv = helper.itemView.findViewById(R.id.item_name_tv);
        item_name_tv.setText(item.getFamily_name());
        // Views are looked up through itemView on every bind, so the row layout must contain all
        // four ids.
        CircleImageView head_iv=helper.itemView.findViewById(R.id.item_head_iv);
        // The avatar URL is the server's address plus the stored path it was uploaded to. An empty
        // value sets the default icon explicitly, so a reused row drops the previous member's avatar.
        if (!TextUtils.isEmpty(item.getUser_avatar())) {
             Glide.with(mContext)
                    .load(ApiFactory.baseUrl() + item.getUser_avatar())
                    .apply(UserSession.getImageOptions())
                    .into(head_iv);
        }else{
            head_iv.setImageResource(R.mipmap.default_user_icon);
        }
        TextView item_time_tv = helper.itemView.findViewById(R.id.item_time_tv);
        item_time_tv.setText(item.getDate());
        TextView item_last_location_iv = helper.itemView.findViewById(R.id.item_last_location_iv);
        // An empty position and the literal string "null" are both treated as having no position,
        // and the row then shows a one-tap prompt to see the member's real-time location instead
        // of an address.
        if (TextUtils.isEmpty(item.getPosition())||"null".equals(item.getPosition())){
            item_last_location_iv.setText("一键查看TA的实时位置");
        }else {
            item_last_location_iv.setText(item.getPosition());
            //不需要模糊效果时要设置为null，否则之前的可能还会保留
            item_last_location_iv.getPaint().setMaskFilter(null);
        }
    }
}
