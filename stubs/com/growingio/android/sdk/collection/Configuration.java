// Stand-in for GrowingIO's Configuration (analytics service): the settings are taken and dropped, nothing is tracked.
package com.growingio.android.sdk.collection;

public class Configuration {

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }
}
