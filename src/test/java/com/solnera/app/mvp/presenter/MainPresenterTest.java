/*
 * Checks MainPresenter.registerPush's retry timing, with JPushInterface.getRegistrationID shadowed
 * to count reads and return an id the test controls. The test moves the main looper's clock with
 * pass and expects one read at the start and another every 3000 ms while no id is set. Once
 * "reg-1" is set, it expects a single consumer update carrying that id and the user id, and no
 * further reads.
 */
package com.solnera.app.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

@Config(shadows = MainPresenterTest.ShadowJPushInterface.class, instrumentedPackages = "cn.jpush.android.api")
public class MainPresenterTest extends PresenterTest {

    /** The JPush stand-in never registers; this one does once a test gives it an id. */
    @Implements(JPushInterface.class)
    public static class ShadowJPushInterface {
        static volatile String id = "";
        static final AtomicInteger reads = new AtomicInteger();

        @Implementation
        protected static String getRegistrationID(Context context) {
            reads.incrementAndGet();
            return id;
        }
    }

    @Test
    public void retriesEveryThreeSecondsUntilThePushIdExists() {
        // The counter is static, so it is reset before the presenter starts reading.
        ShadowJPushInterface.reads.set(0);
        new MainPresenter().registerPush();
        // Trace: read 1 happens inside registerPush; at 2999 ms nothing more; at 3000 ms read 2;
        // at 6000 ms read 3.
        pass(2999);
        assertEquals(1, ShadowJPushInterface.reads.get());
        pass(1);
        pass(3000);
        assertEquals(3, ShadowJPushInterface.reads.get());
        assertTrue(requests("consumerModule/consumer/update").isEmpty());

        ShadowJPushInterface.id = "reg-1";
        pass(3000);
        await(() -> requests("consumerModule/consumer/update").size() == 1);
        String body = requests("consumerModule/consumer/update").get(0).body;
        assertTrue(body, body.contains("\"mobPushKey\":\"reg-1\"") && body.contains("\"id\":\"" + login.getUserId() + "\""));

        // 9000 ms after the update, the read count must not grow, showing the retries stop once
        // the id is found.
        int reads = ShadowJPushInterface.reads.get();
        pass(9000);
        assertEquals(reads, ShadowJPushInterface.reads.get());
    }
}
