/*
 * Holds a category-list response: a status, a message and a list of id and name pairs, with only
 * getters and setters.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/index: the top-level book categories.
 */
public class BookTypeBean {
    private int status;
    private String msg;
    /**
     * Null until setData runs. The getter returns the stored list itself, so edits through it
     * change this bean.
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
     * One category.
     */
    public static class DataBean {
        /**
         * A String like the other ids in these models, so equality checks use equals rather than
         * ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
