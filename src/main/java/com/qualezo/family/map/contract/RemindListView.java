/*
 * View contract of the reminder list: the whole loaded list at once, and single removals by
 * position.
 */
package com.qualezo.family.map.contract;

import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.bean.RemindListResponse;

import java.util.List;

public interface RemindListView extends BaseView {
    /**
     * reminders is null when there are none.
     */
    void showReminders(List<RemindListResponse> reminders);

    /**
     * The reminder at position was deleted.
     */
    void removeReminder(int position);
}
