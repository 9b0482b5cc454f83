/*
 * Shows each popup through XPopup.Builder in a themed activity and drives it with clicks and
 * checkbox changes, recording listener calls in the calls list. SafetyOperationPopup and
 * WheelControlHintPopup must enable their button only while the box is ticked. ModifyNamePopup
 * must refuse an empty name, and LoadingPopup must show its text and close from iv_close.
 */
package com.solnera.app.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.widget.LoadingPopup;
import com.solnera.app.mvp.ui.widget.ModifyNamePopup;
import com.solnera.app.mvp.ui.widget.SafetyOperationPopup;
import com.solnera.app.mvp.ui.widget.WheelControlHintPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Popups' own rules, each shown as the screens show them. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private AppCompatActivity activity;
    /**
     * Collects listener calls in order; JUnit builds a new instance per test, so it starts empty
     * each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before any popup inflates its layout in this activity.
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Returns the popup itself so a test can look up its views after XPopup has shown it.
     */
    private <P extends BasePopupView> P show(P popup) {
        new XPopup.Builder(activity).asCustom(popup).show();
        return popup;
    }

    @Test
    public void confirmIsEnabledOnlyWhileItsBoxIsTicked() {
        // Ticking enables the button, and a tv_hint click untoggles the box and disables it. A
        // click with the box ticked records "confirm" and then clears the box and disables the
        // button. The second tick and click adds nothing further, since the final list expects a
        // single "confirm".
        SafetyOperationPopup safety = show(new SafetyOperationPopup(activity, () -> calls.add("confirm")));
        CheckBox box = safety.findViewById(R.id.cb_check);
        box.setChecked(true);
        assertTrue(safety.findViewById(R.id.btn_next_step).isEnabled());
        safety.findViewById(R.id.tv_hint).performClick();
        assertFalse(safety.findViewById(R.id.btn_next_step).isEnabled());
        box.setChecked(true);
        safety.findViewById(R.id.btn_next_step).performClick();
        assertFalse(box.isChecked() || safety.findViewById(R.id.btn_next_step).isEnabled());
        box.setChecked(true);
        safety.findViewById(R.id.btn_next_step).performClick();

        WheelControlHintPopup hint = show(new WheelControlHintPopup(activity, new WheelControlHintPopup.HintListener() {
            public void onCloseClicked() { calls.add("close"); }
            public void onStartClicked() { calls.add("start"); }
        }));
        // Here a tv_hint click ticks the box and enables start, and unticking disables it. Ticking
        // again through tv_hint and then clicking start records "start" and dismisses the popup.
        hint.findViewById(R.id.tv_hint).performClick();
        assertTrue(hint.findViewById(R.id.btn_start).isEnabled());
        ((CheckBox) hint.findViewById(R.id.cb_check)).setChecked(false);
        assertFalse(hint.findViewById(R.id.btn_start).isEnabled());
        hint.findViewById(R.id.tv_hint).performClick();
        hint.findViewById(R.id.btn_start).performClick();
        assertEquals(List.of("confirm", "start"), calls);
        assertFalse(hint.isShow());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ModifyNamePopup popup = show(new ModifyNamePopup(activity, "Old", calls::add));
        EditText name = popup.findViewById(R.id.et_name);
        name.setText("");
        popup.findViewById(R.id.tv_modify).performClick();
        // An empty name gives no callback and leaves the popup shown; "Camp" is passed to the
        // listener, and the popup is dismissed.
        assertTrue(calls.isEmpty() && popup.isShow());
        name.setText("Camp");
        popup.findViewById(R.id.tv_modify).performClick();
        assertEquals(List.of("Camp"), calls);
        assertFalse(popup.isShow());
    }

    @Test
    public void loadingCloseTellsTheListenerAndDismisses() {
        LoadingPopup popup = show(new LoadingPopup(activity, "Connecting", () -> calls.add("close")));
        assertEquals("Connecting", ((TextView) popup.findViewById(R.id.tv_hint)).getText().toString());
        // The listener receives one "close" and the popup dismisses itself.
        popup.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("close"), calls);
        assertFalse(popup.isShow());
    }
}
