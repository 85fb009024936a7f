/*
 * Holds a list of message summaries, each with an id, a type, a title and a publish time kept as
 * strings. getMessages returns the stored list itself.
 */
package com.zallaria.mogubao.data;

import java.util.List;

public class MyMessageDetail {
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String msgId;
        private String type;
        private String title;
        private String publishTime;

        public String getMsgId() {
            return msgId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
