// Stand-in for ShareSDK's WhatsApp platform (share service).
package cn.sharesdk.whatsapp;

import cn.sharesdk.framework.Platform;

public class WhatsApp extends Platform {
    public static final String NAME = "WhatsApp";

    public WhatsApp() {
        super(NAME);
    }
}
