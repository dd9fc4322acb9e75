/*
 * Models the detail response for one message or news item: status and msg describe the call, and
 * data is a single DataBean with title, create_time and content, all strings.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Interact/detail, Interact/detail_news: one message or news item.
 */
public class InteractDetailBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The item's title, time and HTML content.
     */
    public static class DataBean {
        private String title;
        private String create_time;
        /**
         * Content holds markup, so showing it as plain text exposes the tags; it stays null if the
         * response omits it.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
