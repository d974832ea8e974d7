/*
 * A static text page. The three overrides give TextPageActivity its layout, title and body, all
 * fixed resources.
 */
package com.qualezo.family.me.view;

import com.guarding.relatives.R;
import com.qualezo.family.base.TextPageActivity;

/**
 * The refund rules, as RefundApplyActivity checks them.
 */
public class RefundInstructionActivity extends TextPageActivity {
    @Override
    protected int getPageLayout() {
        return R.layout.activity_refund_instruction;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_refund_instruction_title;
    }

    @Override
    protected CharSequence getPageText() {
        return getString(R.string.screen_refund_instruction_text);
    }
}
