/*
 * Runs a minimal BaseActivity subclass under Robolectric and checks three things: the title bar it
 * locates, the back action on that bar's left view, and the status layout that swaps the content
 * view for an error view. TestActivity supplies the layout and passes its container view to
 * initStatusLayoutManager. That container is the view the error tests see replaced and then
 * restored. setUp builds a fresh activity for each test.
 */
package com.solnera.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnera.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A base screen finds its title bar, goes back from it, and shows the no-network error page. */
// A plain Application: the real App's start-up sends a request that reaches outside hosts.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Counts onRetry calls so a test can see that clicking the error view reached the activity;
     * the other lifecycle hooks stay empty.
     */
    public static class TestActivity extends BaseActivity {
        View content;
        int retries;

        @Override
        protected void onRetry() {
            retries++;
        }

        @Override
        protected void initWithBundle(Bundle savedInstanceState) {
        }

        @Override
        protected void initView() {
            content = findViewById(R.id.ll_container);
            // Registering the container with the status layout manager is what lets showErrorView
            // and showContent swap this view in place.
            initStatusLayoutManager(content);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_common_web;
        }
    }

    private TestActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void titleBarIsFoundByTypeShowsTheTitleAndGoesBack() {
        assertNotNull(activity.getTitleBar());
        activity.setTitle("Shares");
        boolean shown = false;
        for (int i = 0; i < activity.getTitleBar().getChildCount(); i++) {
            // The cast assumes every child of the title bar is a TextView; OR-ing the matches lets
            // the title sit in any child.
            shown |= "Shares".contentEquals(((TextView) activity.getTitleBar().getChildAt(i)).getText());
        }
        assertTrue(shown);

        activity.getTitleBar().getLeftView().performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void closePageWithoutNetworkShowsTheNoNetworkErrorInPlaceOfTheContent() {
        // Parent and index are captured before showErrorView, because afterwards the content is
        // detached and its getParent returns null, as asserted below.
        ViewGroup parent = (ViewGroup) activity.content.getParent();
        int index = parent.indexOfChild(activity.content);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error page picks its no-network message.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.showErrorView();

        View shown = parent.getChildAt(index);
        TextView text = shown.findViewById(R.id.status_layout_manager_tv_status_error_content);
        assertEquals(activity.getString(R.string.status_layout_manager_no_net), text.getText().toString());
        assertNull(activity.content.getParent());

        activity.showContent();
        assertSame(activity.content, parent.getChildAt(index));
    }

    @Test
    public void closePageWithNetworkShowsTheGeneralErrorAndItsClickRetries() {
        ViewGroup parent = (ViewGroup) activity.content.getParent();
        int index = parent.indexOfChild(activity.content);

        // The default connectivity state is left in place, so the page shows the general hint
        // rather than the no-network one.
        activity.showErrorView();

        View error = parent.getChildAt(index);
        TextView text = error.findViewById(R.id.status_layout_manager_tv_status_error_content);
        assertEquals(activity.getString(R.string.common_error_hint), text.getText().toString());

        error.performClick();

        assertEquals(1, activity.retries);
        // After one retry the error view is gone from the parent, and whatever now sits at the
        // index has no error text view.
        assertNull(error.getParent());
        assertNull(parent.getChildAt(index).findViewById(R.id.status_layout_manager_tv_status_error_content));
    }
}
