/*
 * Inflates two app layouts under AppTheme in Robolectric and checks two custom widgets as those
 * layouts set them up. SettingBar shows its label from the XML and a right-hand text set in code.
 * XRadioGroup ends with only the last clicked button checked, and its listener reports one change
 * per click.
 */
package com.solnera.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solnera.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Widgets as the layouts use them. */
// A plain Application: the real App's start-up sends a request that reaches outside hosts.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * The ContextThemeWrapper lets theme attributes that the layouts refer to resolve against
     * AppTheme. With a null parent, the layout's root view is returned and is not attached to
     * anything.
     */
    private View inflate(int layoutId) {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layoutId, null);
    }

    @Test
    public void settingBarTakesItsLabelFromTheLayout() {
        // The whole settings layout is inflated only to reach the bar with id sb_language.
        SettingBar language = inflate(R.layout.activity_setting).findViewById(R.id.sb_language);

        language.setRightText("English");

        // The left text comes from the layout XML, so "Language" must match what the layout sets
        // for the default locale. The right text is the value set just above.
        assertEquals("Language", language.getLeftText().toString());
        assertEquals("English", language.getRightView().getText().toString());
    }

    @Test
    public void xRadioGroupKeepsOneButtonCheckedAcrossItsRows() {
        View popup = inflate(R.layout.popup_ambient_light);
        XRadioGroup group = popup.findViewById(R.id.xRadioGroup);
        List<Integer> checked = new ArrayList<>();
        // The listener records ids in the order the group reports them.
        group.setOnCheckedChangeListener((g, id) -> checked.add(id));
        RadioButton white = popup.findViewById(R.id.rb1);
        RadioButton red = popup.findViewById(R.id.rb10);

        // performClick goes through the normal click path, so the group sees the change as it
        // would see a tap.
        white.performClick();
        red.performClick();

        assertFalse(white.isChecked());
        assertTrue(red.isChecked());
        // There are exactly two entries, rb1 then rb10, so unchecking rb1 when rb10 is clicked
        // fires no callback of its own.
        assertEquals(List.of(R.id.rb1, R.id.rb10), checked);
    }
}
