/*
 * Checks that ExceptionHandle.handle turns each kind of request or parsing failure into its user
 * message. The expected texts are read from the running application's resources, so the check
 * holds for whatever locale Robolectric loads.
 */
package com.solnera.common.http.exception;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.solnera.common.R;
import com.solnera.common.app.BaseApp;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

@Config(application = BaseApp.class)
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

    @Test
    public void mapsEachFailureToItsMessage() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.network_connection_timed_out), ExceptionHandle.handle(new SocketTimeoutException()));
        assertEquals(c.getString(R.string.network_connection_exception), ExceptionHandle.handle(new ConnectException()));
        // A refused connection and an unresolvable host share one message.
        assertEquals(c.getString(R.string.network_connection_exception), ExceptionHandle.handle(new UnknownHostException()));
        assertEquals(c.getString(R.string.data_parsing_exception), ExceptionHandle.handle(new JsonSyntaxException("x")));
        // Gson's and org.json's syntax errors both map to the parsing message.
        assertEquals(c.getString(R.string.data_parsing_exception), ExceptionHandle.handle(new JSONException("x")));
        assertEquals(c.getString(R.string.certificate_verification_failed), ExceptionHandle.handle(new SSLHandshakeException("x")));
        assertEquals(c.getString(R.string.parameter_error), ExceptionHandle.handle(new NumberFormatException()));
        // An exception of none of the listed kinds, here IllegalStateException, gets the
        // unknown-error text.
        assertEquals(c.getString(R.string.unknown_error), ExceptionHandle.handle(new IllegalStateException()));
    }
}
