/*
 * Connects AddFamilyActivity's annotated view fields and its onClick handler to the views of an
 * inflated layout. The constructor looks up each id in source and stores the view in the activity
 * field with that field's declared type. It also attaches a debouncing listener that forwards to
 * target.onClick to each of the seven clickable views, and keeps those views in its own fields.
 * unbind reverses all of this once; calling it again throws.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is how a second unbind call is
     * detected.
     */
    private AddFamilyActivity target;

    /**
     * Views that carry a click listener, kept only so unbind can remove those listeners.
     */
    private View titleBackView;
    private View familyCodeCardView;
    private View stepNextView;
    private View familyStoreCardView;
    private View userHelpView;
    private View stepBackView;
    private View stepFinishView;

    @UiThread
    public AddFamilyActivity_ViewBinding(final AddFamilyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.stepLayout = Utils.findRequiredViewAsType(source, R.id.step_layout, "field 'stepLayout'", RelativeLayout.class);
        target.stepNameLayout = Utils.findRequiredViewAsType(source, R.id.step_name_layout, "field 'stepNameLayout'", LinearLayout.class);
        target.addFamilyMsgTv = Utils.findRequiredViewAsType(source, R.id.add_family_msg_tv, "field 'addFamilyMsgTv'", TextView.class);
        target.familyCodeTv = Utils.findRequiredViewAsType(source, R.id.family_code_tv, "field 'familyCodeTv'", TextView.class);
        target.familyCodeOpenIv = Utils.findRequiredViewAsType(source, R.id.family_code_open_iv, "field 'familyCodeOpenIv'", ImageView.class);
        target.familyStoreOpenIv = Utils.findRequiredViewAsType(source, R.id.family_store_open_iv, "field 'familyStoreOpenIv'", ImageView
                .class);
        target.step1group = Utils.findRequiredViewAsType(source, R.id.step_1_group, "field 'step1group'", Group.class);
        target.step2group = Utils.findRequiredViewAsType(source, R.id.step_2_group, "field 'step2group'", Group.class);
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        target.familyCodeIv = Utils.findRequiredViewAsType(source, R.id.family_code_iv, "field 'familyCodeIv'", ImageView.class);
        target.familyStoreIv = Utils.findRequiredViewAsType(source, R.id.family_store_iv, "field 'familyStoreIv'", ImageView.class);
        target.step1tv = Utils.findRequiredViewAsType(source, R.id.step_1_tv, "field 'step1tv'", TextView.class);
        target.step2tv = Utils.findRequiredViewAsType(source, R.id.step_2_tv, "field 'step2tv'", TextView.class);
        target.addFamilyColorTv = Utils.findRequiredViewAsType(source, R.id.add_family_color_tv, "field 'addFamilyColorTv'", TextView.class);
        // tvUserHelp is both a field and a click target. It is found once as a plain View, cast
        // for the field, and also kept in userHelpView.
        view = Utils.findRequiredView(source, R.id.tv_user_help, "field 'tvUserHelp' and method 'onClick'");
        target.tvUserHelp = Utils.castView(view, R.id.tv_user_help, "field 'tvUserHelp'", TextView.class);
        userHelpView = view;
        // The debouncing listener drops a further click that arrives before the current one has
        // been handled, so a quick double tap does not run onClick twice. Every listener here
        // calls the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four are declared as plain View in the activity, so no cast is needed.
        target.dot1 = Utils.findRequiredView(source, R.id.dot1, "field 'dot1'");
        target.dot2 = Utils.findRequiredView(source, R.id.dot2, "field 'dot2'");
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        // The remaining six views are click targets only, with no field in the activity; each is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.title_black_iv, "method 'onClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_family_code_card, "method 'onClick'");
        familyCodeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.step_next_tv, "method 'onClick'");
        stepNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_family_store_card, "method 'onClick'");
        familyStoreCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.two_step_back, "method 'onClick'");
        stepBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.two_step_finish, "method 'onClick'");
        stepFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFamilyActivity target = this.target;
        // A second call throws here rather than failing later on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so any later call fails at the check above.
        this.target = null;


        // Drops every view reference from the activity. After this the fields are null, and any
        // code that still uses them throws.
        target.stepLayout = null;
        target.stepNameLayout = null;
        target.addFamilyMsgTv = null;
        target.familyCodeTv = null;
        target.familyCodeOpenIv = null;
        target.familyStoreOpenIv = null;
        target.step1group = null;
        target.step2group = null;
        target.titleNameTv = null;
        target.familyCodeIv = null;
        target.familyStoreIv = null;
        target.step1tv = null;
        target.step2tv = null;
        target.addFamilyColorTv = null;
        target.tvUserHelp = null;
        target.dot1 = null;
        target.dot2 = null;
        target.line1 = null;
        target.line2 = null;

        // Listeners are removed so the views no longer hold the anonymous listener classes, which
        // capture the activity.
        userHelpView.setOnClickListener(null);
        userHelpView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        familyCodeCardView.setOnClickListener(null);
        familyCodeCardView = null;
        stepNextView.setOnClickListener(null);
        stepNextView = null;
        familyStoreCardView.setOnClickListener(null);
        familyStoreCardView = null;
        stepBackView.setOnClickListener(null);
        stepBackView = null;
        stepFinishView.setOnClickListener(null);
        stepFinishView = null;
    }
}
