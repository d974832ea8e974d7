/*
 * View contract of the add-or-edit reminder screen, on top of BaseView.
 */
package com.qualezo.family.map.contract;

import com.qualezo.family.base.presenter.BaseView;

public interface AddReminderView extends BaseView {
    /**
     * The reminder was saved (added or updated).
     */
    void onSaveSuccess();
}
