/*
 * Checks that each presenter, once attached to a fragment, reaches that fragment through its view
 * field. Each test overrides the fragment's callbacks in an anonymous subclass that records what
 * arrives, calls through presenter.view, and then checks the record.
 */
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
 * The presenters call their views' showReminders, removeReminder and onSaveSuccess, which the
 * fragments implement.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderPresenterViewTest {

    @Test
    public void listPresenterCallsReachTheReminderFragment() {
        // Arguments are recorded in call order, so the final assertion checks both which callbacks
        // ran and their sequence.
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
        // The calls below go through presenter.view, which must point at this fragment once attach
        // has run.
        presenter.attach(fragment);
        List<RemindListResponse> reminders = new ArrayList<>();
        reminders.add(new RemindListResponse("7"));

        presenter.view.showReminders(reminders);
        presenter.view.removeReminder(0);

        // Expected record: the same list instance first, then the boxed index 0.
        assertEquals(Arrays.asList(reminders, 0), calls);
    }

    @Test
    public void savePresenterRefreshReachesTheAddReminderFragment() {
        // A one-element array lets the anonymous subclass set a flag that the test method can
        // still read afterwards.
        boolean[] saved = {false};
        AddReminderFragment fragment = new AddReminderFragment() {
            @Override
            public void onSaveSuccess() {
                saved[0] = true;
            }
        };
        PositionRemindPresenter presenter = new PositionRemindPresenter();
        presenter.attach(fragment);

        presenter.view.onSaveSuccess();

        assertTrue(saved[0]);
    }
}
