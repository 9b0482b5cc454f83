// Stand-in for the logger library's format strategy (named com.logging.core in the code): holds the default tag.
package com.logging.core;

public class LogFormatStrategy {
    final String tag;

    private LogFormatStrategy(String tag) {
        this.tag = tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String tag;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormatStrategy build() {
            return new LogFormatStrategy(tag);
        }
    }
}
