/*
 * A fixed text page: TextPageActivity takes its layout, title and body from the three overrides,
 * and the body is one string resource.
 */
package com.qualezo.family.me.view;

import com.guarding.relatives.R;
import com.qualezo.family.base.TextPageActivity;

/**
 * Shown once a refund application has been submitted (SP vip_refund != 0).
 */
public class RefundApplySuccessActivity extends TextPageActivity {
    @Override
    protected int getPageLayout() {
        return R.layout.activity_refund_apply_success;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_refund_success_title;
    }

    @Override
    protected CharSequence getPageText() {
        return getString(R.string.screen_refund_success_text);
    }
}
