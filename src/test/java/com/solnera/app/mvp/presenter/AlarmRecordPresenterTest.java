/*
 * Checks that AlarmRecordPresenter pages through alarm records. PagingView requests the next page
 * from inside its callback until the page just shown reaches the reported page count; the test
 * then compares page counts, alarm names, request count and view calls.
 */
package com.solnera.app.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.solnera.app.mvp.contract.AlarmRecordContract;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRecordPresenterTest extends PresenterTest {

    /** Pages on as the alarm screen does: while the page just shown is before the last one. */
    private static class PagingView extends RecordingView implements AlarmRecordContract.View2 {
        AlarmRecordPresenter presenter;
        int page;
        final List<Integer> pageCounts = new ArrayList<>();
        final List<String> alarms = new ArrayList<>();
        volatile boolean done;

        @Override
        public void onAlarmRecords(AlarmRecordListBean records) {
            pageCounts.add(records.getPages());
            for (AlarmRecordListBean.RecordsBean r : records.getRecords()) {
                alarms.add(r.getAlarmName());
            }
            // With five alarms and page size 2 there are 3 pages: page 1 (a1, a2) loads 2, page 2
            // (a3, a4) loads 3, and page 3 (a5) equals the count, so done is set after three
            // requests.
            if (page < records.getPages()) {
                presenter.loadAlarmRecords(++page, 2);
            } else {
                done = true;
            }
        }
    }

    @Test
    public void pagesKeepTheCountAndStopAtTheLast() {
        for (String name : Arrays.asList("a1", "a2", "a3", "a4", "a5")) {
            backend.addAlarm(account, name);
        }
        PagingView view = new PagingView();
        view.presenter = new AlarmRecordPresenter();
        view.presenter.attachView(view);
        view.presenter.loadAlarmRecords(view.page = 1, 2);
        await(() -> view.done);

        assertEquals(Arrays.asList(3, 3, 3), view.pageCounts);
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a5"), view.alarms);
        assertEquals(3, requests("message/messagealarmrecord/page").size());
        // Each load records showLoadingView once and nothing else reaches the view, so three pages
        // give exactly three entries.
        assertEquals(Arrays.asList("showLoadingView", "showLoadingView", "showLoadingView"), view.calls);
    }
}
