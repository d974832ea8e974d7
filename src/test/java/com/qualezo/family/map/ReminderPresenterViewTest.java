package com.qualezo.family.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.map.presenter.PositionRemindPresenter;
import com.qualezo.family.map.presenter.RemindListPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The presenters call their views as showRemindList, removeItem and refresh; the fragments
 * implement showReminders, removeReminder and onSaveSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderPresenterViewTest {

    @Test
    public void listPresenterCallsReachTheReminderFragment() {
        List<Object> calls = new ArrayList<>();
        ReminderFragment fragment = new ReminderFragment() {
            @Override
            public void showReminders(List<RemindListResponse> reminders) {
                calls.add(reminders);
            }

            @Override
            public void removeReminder(int position) {
                calls.add(position);
            }
        };
        RemindListPresenter presenter = new RemindListPresenter();
        presenter.attach(fragment);
        List<RemindListResponse> reminders = new ArrayList<>();
        reminders.add(new RemindListResponse("7"));

        presenter.view.showRemindList(reminders);
        presenter.view.removeItem(0);

        assertEquals(Arrays.asList(reminders, 0), calls);
    }

    @Test
    public void savePresenterRefreshReachesTheAddReminderFragment() {
        boolean[] saved = {false};
        AddReminderFragment fragment = new AddReminderFragment() {
            @Override
            public void onSaveSuccess() {
                saved[0] = true;
            }
        };
        PositionRemindPresenter presenter = new PositionRemindPresenter();
        presenter.attach(fragment);

        presenter.view.refresh();

        assertTrue(saved[0]);
    }
}
