/*
 * Opens the given string as a URI in whatever app handles ACTION_VIEW for it, started from the
 * caller's context.
 */
package com.solnera.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
    public static void openUrl(Context context, String privacyPolicy011App) {
        Uri uri = Uri.parse(privacyPolicy011App);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
