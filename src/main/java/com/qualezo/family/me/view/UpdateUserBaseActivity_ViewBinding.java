/*
 * Connects UpdateUserBaseActivity's annotated fields and click handler to its layout. The
 * constructor looks up each id and casts it into the activity's field. The back icon, nickname
 * field, avatar row and save button also get a debouncing listener that forwards to
 * target.onClick, and each of those views is kept so unbind can detach its listener. unbind clears
 * the fields and listeners, and throws if it is called a second time.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;
import com.qualezo.family.tools.view.CircleImageView;

public class UpdateUserBaseActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind, which reads and nulls it before anything
     * else.
     */
    private UpdateUserBaseActivity target;

    /**
     * The saved clickable views, used only by unbind to remove their listeners.
     */
    private View titleBlackView;

    private View nickView;

    private View headLayoutView;

    private View saveSubmitView;

    @UiThread
    public UpdateUserBaseActivity_ViewBinding(final UpdateUserBaseActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
        target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
        titleBlackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // The nickname EditText also gets a click listener, so taps on it are routed to onClick
        // like the buttons.
        view = Utils.findRequiredView(source, R.id.nick_ed, "field 'nickEd' and method 'onClick'");
        target.nickEd = Utils.castView(view, R.id.nick_ed, "field 'nickEd'", EditText.class);
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // The avatar image itself has no listener; taps are taken by the surrounding layout bound
        // next.
        target.meUserHeadIv = Utils.findRequiredViewAsType(source, R.id.me_user_head_iv, "field 'meUserHeadIv'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.me_user_head_layout, "field 'meUserHeadLayout' and method 'onClick'");
        target.meUserHeadLayout = Utils.castView(view, R.id.me_user_head_layout, "field 'meUserHeadLayout'", RelativeLayout.class);
        headLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // Looked up with the picture library's R rather than the app's, so the layout must contain
        // a view with that library id or binding throws.
        target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.save_submit_tv, "field 'saveSubmitTv' and method 'onClick'");
        target.saveSubmitTv = Utils.castView(view, R.id.save_submit_tv, "field 'saveSubmitTv'", TextView.class);
        saveSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdateUserBaseActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBlackIv = null;
        target.nickEd = null;
        target.meUserHeadIv = null;
        target.meUserHeadLayout = null;
        target.toolbar = null;
        target.saveSubmitTv = null;

        // Listeners are detached through the saved views, since the activity's fields for them are
        // already null.
        titleBlackView.setOnClickListener(null);
        titleBlackView = null;
        nickView.setOnClickListener(null);
        nickView = null;
        headLayoutView.setOnClickListener(null);
        headLayoutView = null;
        saveSubmitView.setOnClickListener(null);
        saveSubmitView = null;
    }
}
