/*
 * Fills BaseActivity's hooks for a one-text page: initLayout sets the subclass layout, and
 * initView wires the title bar and writes getPageText into contentTv.
 */
package com.qualezo.family.base;

import android.view.View;
import android.widget.TextView;

import com.guarding.relatives.R;

/**
 * A page with a title bar (back arrow, title) and one text: the shape of the app's plain info
 * screens. The layout must hold title_black_iv, title_name_tv and page_content_tv.
 */
public abstract class TextPageActivity extends BaseActivity {
    /**
     * Null until initView runs during onCreate; subclasses that override initView must call super
     * first.
     */
    protected TextView contentTv;

    protected abstract int getPageLayout();

    protected abstract int getPageTitle();

    protected abstract CharSequence getPageText();

    @Override
    public void initLayout() {
        setContentView(getPageLayout());
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_name_tv)).setText(getPageTitle());
        findViewById(R.id.title_black_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentTv = findViewById(R.id.page_content_tv);
        // getPageText is first called here, inside onCreate, before onResume.
        contentTv.setText(getPageText());
    }
}
