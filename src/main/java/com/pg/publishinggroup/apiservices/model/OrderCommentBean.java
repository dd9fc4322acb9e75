/*
 * Unlike the order responses, data here is a bare list, not an object wrapping one. Each row holds
 * only a book's id, name and cover image, stored and returned as they are.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/orderComment: the books of an order not commented yet.
 */
public class OrderCommentBean {
    private int status;
    private String msg;
    /**
     * Null when the key is absent, so check it before showing the list; an empty list means no
     * rows came back.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One book to comment.
     */
    public static class DataBean {
        /**
         * book_id is the only identifier in a row; the other two fields are text that the holder
         * does not check.
         */
        private String book_id;
        private String book_name;
        private String cover;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
