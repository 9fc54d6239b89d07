/*
 * Holds a title, message and url, set through the nested Builder, whose chained setters each
 * return that builder.
 */
package com.raldelin;

public class LogItem {
    /**
     * Gson uses these field names as the JSON keys for each stored item.
     */
    String title;
    String message;
    String url;

    private LogItem(Builder builder) {
        title = builder.title;
        message = builder.message;
        url = builder.url;
    }

    public static final class Builder {
        private String title;
        private String message;
        private String url;

        public Builder() {
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public LogItem build() {
            return new LogItem(this);
        }
    }
}
