/*
 * A static text page built from three resources handed to TextPageActivity through its hooks;
 * nothing on it is computed.
 */
package com.qualezo.family.me.view;

import com.guarding.relatives.R;
import com.qualezo.family.base.TextPageActivity;

/**
 * Feedback and online customer service: how to reach the service.
 */
public class UserFeedBackActivity extends TextPageActivity {
    @Override
    protected int getPageLayout() {
        return R.layout.activity_user_feed_back;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_feedback_title;
    }

    @Override
    protected CharSequence getPageText() {
        return getString(R.string.screen_feedback_text);
    }
}
