/*
 * Shows a MessageDialog built on a plain AppCompatActivity and clicks its buttons. It checks which
 * listener method runs, that the listener receives the dialog that was shown, and whether the
 * dialog is dismissed. The listener records each call name and dialog into lists that the
 * assertions read. JUnit creates a new test instance per test, so those lists start empty every
 * time.
 */
package com.solnera.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnera.common.R;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** MessageDialog's buttons reach its listener with the dialog, dismissing it unless told not to. */
// A plain Application: the real App's start-up sends a request that reaches outside hosts.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();
    private final List<CommonDialog2> dialogs = new ArrayList<>();

    private final MessageDialog.ButtonListener listener = new MessageDialog.ButtonListener() {
        @Override
        public void onConfirm(CommonDialog2 dialog) {
            calls.add("confirm");
            dialogs.add(dialog);
        }

        @Override
        public void onCancel(CommonDialog2 dialog) {
            calls.add("cancel");
            dialogs.add(dialog);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Every test starts from the same builder, with message, both button texts and the listener; a
     * test may still change it before show().
     */
    private MessageDialog.Builder builder() {
        return new MessageDialog.Builder(activity)
                .setMessage("Delete the share?")
                .setConfirmText("Delete")
                .setCancelText("Keep")
                .setListener(listener);
    }

    @Test
    public void confirmDismissesAndReportsTheDialog() {
        MessageDialog.Builder builder = builder();
        CommonDialog2 dialog = builder.show();
        assertTrue(dialog.isShowing());
        assertEquals("Delete the share?", ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());

        dialog.findViewById(R.id.tv_ui_confirm).performClick();

        assertEquals(List.of("confirm"), calls);
        // The listener receives the very dialog that show() returned, and by the time the click
        // returns the dialog is dismissed.
        assertSame(dialog, dialogs.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReportsCancel() {
        CommonDialog2 dialog = builder().show();

        dialog.findViewById(R.id.tv_ui_cancel).performClick();

        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAutoDismissTheDialogStaysForTheListener() {
        // setAutoDismiss(false) leaves dismissal to the listener, which here does not dismiss, so
        // the dialog keeps showing.
        CommonDialog2 dialog = builder().setAutoDismiss(false).show();

        dialog.findViewById(R.id.tv_ui_confirm).performClick();

        assertEquals(List.of("confirm"), calls);
        assertTrue(dialog.isShowing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aDialogWithoutMessageIsRefused() {
        // The listener is set but no message is, so the message is what show() requires.
        new MessageDialog.Builder(activity).setListener(listener).show();
    }
}
