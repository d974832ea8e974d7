/*
 * Supplies the three TextPageActivity hooks from resources, its own layout, title and body text;
 * the base class does the rest.
 */
package com.qualezo.family.home.view;

import com.guarding.relatives.R;
import com.qualezo.family.base.TextPageActivity;

/**
 * How to use the app.
 */
public class UserUseActivity extends TextPageActivity {
    @Override
    protected int getPageLayout() {
        return R.layout.activity_user_use;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_user_use_title;
    }

    @Override
    protected CharSequence getPageText() {
        return getString(R.string.screen_user_use_text);
    }
}
