/*
 * Holds the messageInfo reply that MessagePresenter maps for MessageActivity.setMessage, with the
 * message's title, content and publish time nested one level down in msgInfo.
 */
package com.zallaria.mogubao.data;

public class MessageInfoDetail {
    private MsgInfoBean msgInfo;

    public MsgInfoBean getMsgInfo() {
        return msgInfo;
    }

    public static class MsgInfoBean {
        private String title;
        private String content;
        private String publishTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
