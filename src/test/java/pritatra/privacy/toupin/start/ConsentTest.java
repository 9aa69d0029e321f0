/*
 * Drives StartActivity under Robolectric and checks its consent dialog, reading started activities
 * from the shadow's queue. In the dialog, the two text links open PrivacyActivity with a "type"
 * extra. Agreeing closes the dialog, starts LauncherActivity and finishes the activity. Refusing
 * finishes it without starting anything. Each test then starts the activity again to check what
 * the first answer left behind.
 */
package pritatra.privacy.toupin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.LauncherActivity;
import pritatra.privacy.toupin.activty.PrivacyActivity;
import pritatra.privacy.toupin.activty.StartActivity;

/** The consent dialog of StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Each test calls this twice, so the second activity runs after the first one's choice within
     * the same test.
     */
    private static StartActivity start() {
        return Steps.start(StartActivity.class, null);
    }

    @Test
    public void agreeingStartsLauncherAndLaterStartsSkipTheDialog() {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each read returns the
        // intent started by the click just before it.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(PrivacyActivity.ShowPolicy, policy.getIntExtra("type", -1));
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(PrivacyActivity.ShowUserAgreement, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));

        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        StartActivity again = start();
        // Only the first start's dialog was ever shown, so once consent is given the second start
        // skips the dialog and goes straight to LauncherActivity.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingClosesTheAppAndTheDialogComesBack() {
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(activity.isFinishing());
        // Null means refusing started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        StartActivity again = start();
        // A refusal is not remembered: the next start shows the dialog again and keeps the
        // activity open, waiting for an answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }
}
