/*
 * Holds the response for one chapter: a status, a message and one object with id, title, content
 * and a purchase flag, all strings.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Book/chapter: the text of one chapter.
 */
public class ChapterBean {
    private int status;
    private String msg;
    /**
     * Null until set, so a caller must check it before reading the content.
     */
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
     * The chapter; is_need_buy is "1" when its content is withheld.
     */
    public static class DataBean {
        private String id;
        private String title;
        /**
         * Holds the whole chapter text as one String; nothing here splits it into pages.
         */
        private String content;
        /**
         * A String, so a test reads "1".equals(value), which also stays false without throwing
         * when the field is null.
         */
        private String is_need_buy;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_need_buy() {
            return is_need_buy;
        }

        public void setIs_need_buy(String is_need_buy) {
            this.is_need_buy = is_need_buy;
        }
    }
}
