/*
 * Covers the message center, the alarm record list and the screens that opening a push
 * notification starts. The messages test seeds one notice, one dialog and one activity message and
 * opens each tab from the home message icon. For each tab, readRow taps the unread row and waits
 * for its dot to go, and the test then waits for the backend's read flag. The alarm test checks
 * paging with 16 records and the empty view for a new account. The push test calls the JPush
 * receiver directly, launches MainActivity with a payload in the JMessageExtra extra, and checks
 * each Intent started.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.NotificationMessage;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.broadcast.MyJPushMessageReceiver;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.home.MyMessageActivity;
import com.solnera.app.mvp.ui.activity.ucenter.AlarmRecordActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessagesTest extends JobTest {

    @Before
    public void permitted() {
        HomeScreenTest.permitted();
    }

    // Messages: notice, dialog and activity tabs, mark read
    @Test
    public void messagesOfEachTabAreListedAndMarkedReadOnTap() {
        String account = newAccount();
        int notice = backend.addNotice(account, "System", "Maintenance tonight");
        int dialog = backend.addDialog(account, "Support", "Your ticket was answered");
        int activity = backend.addActivity(account, "Spring sale", "Ten percent off");
        logIn(account);
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.iv_message));
        Activity messages = follow();
        assertTrue(messages instanceof MyMessageActivity);

        readRow(messages, "Maintenance tonight");
        await(() -> backend.isRead(notice));
        // A tab is selected by tapping the parent of its label text.
        click((View) withText(messages.getWindow().getDecorView(), messages.getString(R.string.dialog)).getParent());
        readRow(messages, "Your ticket was answered");
        await(() -> backend.isRead(dialog));
        click((View) withText(messages.getWindow().getDecorView(), messages.getString(R.string.activity)).getParent());
        readRow(messages, "Ten percent off");
        await(() -> backend.isRead(activity));
    }

    private static void readRow(Activity activity, String content) {
        // Waits until the row's text is both present and on screen, asserts the unread dot, taps
        // the row and waits for the dot to disappear.
        await(() -> withText(activity.getWindow().getDecorView(), content) != null
                && withText(activity.getWindow().getDecorView(), content).isShown());
        View row = row(withText(activity.getWindow().getDecorView(), content));
        View dot = find(row, R.id.view_dot);
        assertTrue(dot.isShown());
        click(row);
        await(() -> !dot.isShown());
    }

    // Alarm records: listed on opening, the next page on reaching the end; none shows the empty view
    @Test
    public void alarmRecordsAreListed() {
        String account = newAccount();
        // 16 alarms: the first load shows 15 and loading more adds the 16th, so a page holds 15
        // here.
        for (int i = 1; i <= 16; i++) {
            backend.addAlarm(account, "Battery over temperature " + i);
        }
        logIn(account);
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.rb_my));
        click(find(main, R.id.rl_alarm_record));
        Activity alarms = follow();
        assertTrue(alarms instanceof AlarmRecordActivity);
        RecyclerView.Adapter<?> rows = ((RecyclerView) find(alarms, R.id.recyclerView)).getAdapter();
        // After the first page, the next line asks the refresh layout to load more as reaching the
        // end would, and pass gives it a second before the count is checked again.
        await(() -> rows.getItemCount() == 15);
        ((SmartRefreshLayout) find(alarms, R.id.refreshLayout)).autoLoadMore();
        pass(1000);
        await(() -> rows.getItemCount() == 16);

        // A new account with no alarms; AlarmRecordActivity launched directly must show the status
        // layout's empty text.
        logIn(newAccount());
        Activity none = launch(AlarmRecordActivity.class);
        assertTrue(find(none, R.id.status_layout_manager_tv_status_empty_content).isShown());
    }

    // Open a push notification
    @Test
    public void openedPushOpensTopUpPageOrMainScreen() {
        logIn(newAccount());
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
        NotificationMessage sim = new NotificationMessage();
        // A typed push carrying a SIM number opens the common web screen on the top-up page for
        // that SIM.
        sim.notificationExtras = "{\"type\":\"03008\",\"sim\":\"8986002\"}";
        receiver.onNotifyMessageOpened(RuntimeEnvironment.getApplication(), sim);
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/paypal/#/pages/index?sim=8986002", web.getStringExtra("web_url"));

        NotificationMessage untyped = new NotificationMessage();
        // Extras with no type start MainActivity.
        untyped.notificationExtras = "{}";
        receiver.onNotifyMessageOpened(RuntimeEnvironment.getApplication(), untyped);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A payload in the JMessageExtra extra, holding a message id, a rom type and typed
        // n_extras, makes MainActivity start itself again with FLAG_ACTIVITY_CLEAR_TOP.
        Intent vendor = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"7\",\"rom_type\":1,\"n_extras\":{\"type\":\"03001\"}}");
        launch(MainActivity.class, vendor);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
