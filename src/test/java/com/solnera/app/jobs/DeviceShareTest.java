/*
 * Robolectric tests of device sharing: an owner shares a device by e-mail and stops a share, and a
 * friend accepts a share and pages through the Receive list. The tests create accounts and shares
 * at the backend and switch accounts with logIn. They check the screens together with the requests
 * the app sent, which loads counts and sent matches by path and body text.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.ucenter.AddShareActivity;
import com.solnera.app.mvp.ui.activity.ucenter.DeviceShareActivity;
import com.solnera.app.mvp.ui.activity.ucenter.ShareManageActivity;
import com.solnera.app.mvp.ui.adapter.item.DeviceReceiveAdapter;
import com.solnera.app.mvp.ui.fragment.ucenter.DeviceReceiveFragment;
import com.solnera.app.mvp.ui.fragment.ucenter.DeviceShareFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class DeviceShareTest extends DevicePageTest {

    // Share a device by e-mail
    @Test
    public void ownerSharesADeviceByEmail() {
        String friend = newAccount();
        int id = addDevice("3", "Cabin SBV", "SBV3S0000000052");
        DeviceShareActivity shares = launch(DeviceShareActivity.class);
        await(() -> withText(root(shares), "Cabin SBV") != null);
        click(row(root(shares), "Cabin SBV"));
        Activity manage = follow();
        assertTrue(manage instanceof ShareManageActivity);

        click(find(manage, R.id.btn_add_share));
        Intent request = nextStarted();
        AddShareActivity add = launch(AddShareActivity.class, request);
        // The e-mail checks run in order. Empty input gives a toast, and an unknown address keeps
        // the page open. The friend's address finishes the page with RESULT_OK.
        click(find(add, R.id.btn_confirm));
        assertEquals(add.getString(R.string.email_not_empty), lastToast());
        type(find(add, R.id.et_email), "nobody@example.com");
        click(find(add, R.id.btn_confirm));
        await(() -> "Account not found".equals(lastToast()));
        assertFalse(add.isFinishing());
        type(find(add, R.id.et_email), friend);
        click(find(add, R.id.btn_confirm));
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The add page was launched on its own, so its result is handed to the manage page by
        // hand; the manage page must then list the friend.
        shadowOf(manage).receiveResult(request, Activity.RESULT_OK, null);
        await(() -> withText(root(manage), friend) != null);
        View record = row(root(manage), friend);
        // A new share must show as not yet received.
        assertEquals(manage.getString(R.string.no_received), ((TextView) find(record, R.id.tv_accepted)).getText().toString());
        // The device id is sent as a quoted string inside deviceIds.
        assertTrue(sent("shareDeviceToConsumer", "\"deviceIds\":\"" + id + "\""));

        // The share list page is refreshed and must then show whom the device is shared with, as
        // share_to formatted with User.
        View page = shares.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceShareFragment).findFirst().get().getView();
        ((SmartRefreshLayout) find(page, R.id.refreshLayout)).autoRefresh();
        String shareTo = String.format(shares.getString(R.string.share_to), "User");
        pass(1000);
        await(() -> shareTo.equals(text(row(page, "Cabin SBV"), R.id.tv_share_to)));
    }

    // Stop a share I gave
    @Test
    public void ownerStopsAShare() {
        String friend = newAccount();
        int id = addDevice("3", "Shed SBV", "SBV3S0000000053");
        // share returns the share record's id, which the cancel request must carry.
        int record = backend.share(id, friend, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareManageActivity.class)
                .putExtra("deviceId", id).putExtra("deviceName", "Shed SBV").putExtra("productType", "3");
        ShareManageActivity manage = launch(ShareManageActivity.class, intent);
        await(() -> withText(root(manage), friend) != null);

        // A long press on the friend's row offers to stop the share.
        row(root(manage), friend).performLongClick();
        click(find(dialogView(), R.id.tv_ui_confirm));
        await(() -> withText(root(manage), friend) == null);
        // The request must name the record and carry the flag value the test expects for this
        // action.
        assertTrue(sent("agreeOrCancelShare", "\"id\":\"" + record + "\"", "\"flag\":\"00602\""));

        // Counting loads before the refresh lets the test wait for a newer load. If the friend is
        // still absent after that load, the backend dropped the share too.
        long loads = loads("pageQueryShareRecord");
        ((SmartRefreshLayout) find(manage, R.id.refreshLayout)).autoRefresh();
        pass(1000);
        await(() -> loads("pageQueryShareRecord") > loads);
        settle();
        assertNull(withText(root(manage), friend));
    }

    // Accept a shared device
    @Test
    public void friendAcceptsASharedDevice() {
        String friend = newAccount();
        int id = addDevice("3", "Barn SBV", "SBV3S0000000054");
        // The share is not yet accepted, so the friend's row offers an accept button.
        backend.share(id, friend, false);
        logIn(friend);
        DeviceShareActivity shares = launch(DeviceShareActivity.class);
        // The receive label's parent is the tab, and tapping it switches to the received list.
        click((View) withText(root(shares), shares.getString(R.string.receive)).getParent());
        await(() -> withText(root(shares), "Barn SBV") != null);
        click(find(row(root(shares), "Barn SBV"), R.id.btn_accept));
        // Accepting must show the accepted label in place of the button, and Home must then list
        // the device.
        await(() -> find(row(root(shares), "Barn SBV"), R.id.tv_accepted).isShown());
        assertFalse(find(row(root(shares), "Barn SBV"), R.id.btn_accept).isShown());
        MainActivity main = launch(MainActivity.class);
        await(() -> withText(root(main), "Barn SBV") != null);
    }

    // The Receive list loads its next page when the user reaches its end
    @Test
    public void receiveListLoadsTheNextPage() {
        String friend = newAccount();
        for (int i = 1; i <= 16; i++) {
            // The serials end in 11 to 26, so all 16 are distinct and of equal length.
            backend.share(addDevice("3", "Gift " + i, "SBV3G00000000" + (10 + i)), friend, false);
        }
        logIn(friend);
        DeviceShareActivity shares = launch(DeviceShareActivity.class);
        click((View) withText(root(shares), shares.getString(R.string.receive)).getParent());
        View page = shares.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceReceiveFragment).findFirst().get().getView();
        await(() -> page.findViewById(R.id.recyclerView) != null);
        DeviceReceiveAdapter rows = (DeviceReceiveAdapter) ((RecyclerView) find(page, R.id.recyclerView)).getAdapter();
        // At least 15 rows must load before the end is reached, and loading more must add the
        // 16th.
        await(() -> rows.getData().size() >= 15);
        ((SmartRefreshLayout) find(page, R.id.refreshLayout)).autoLoadMore();
        pass(1000);
        await(() -> rows.getData().size() >= 16);
        pass(1000);
        // Exactly 16 rows with 16 distinct names means no row was lost or repeated across the two
        // loads.
        assertEquals(16, rows.getData().size());
        assertEquals(16, rows.getData().stream().map(DeviceReceiveListBean.RecordsBean::getProductName).distinct().count());
    }

    private static long loads(String path) {
        // Counts every recorded request whose path ends with the given path.
        return backend.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    private static boolean sent(String path, String... bodyParts) {
        // With no body parts, allMatch is true, so any request on the path matches.
        return backend.requests().stream().anyMatch(r -> r.path.endsWith(path)
                && Arrays.stream(bodyParts).allMatch(r.body::contains));
    }
}
