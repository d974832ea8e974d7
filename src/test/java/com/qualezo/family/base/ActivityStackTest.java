/*
 * Opens two real screens through Robolectric and checks that they enter ActivityStack on their
 * own. It then checks that finishAllExcept spares only the named class and that finishAll closes
 * whatever remains.
 */
package com.qualezo.family.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.qualezo.family.home.view.HelpSupplementActivity;
import com.qualezo.family.map.ReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Builds the screen from an explicit Intent and runs setup(), which drives it through create,
     * start and resume, so any registration in those lifecycle calls has happened.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void screensRegisterThemselvesAndFinishAllClosesThem() {
        ReminderActivity reminder = open(ReminderActivity.class);
        HelpSupplementActivity help = open(HelpSupplementActivity.class);

        ActivityStack.getInstance().finishAllExcept(HelpSupplementActivity.class);
        assertTrue(reminder.isFinishing());
        assertFalse(help.isFinishing());

        ActivityStack.getInstance().finishAll();
        assertTrue(help.isFinishing());
    }
}
