/*
 * Holds a list response of reviewer kinds, each an id and a name, with only getters and setters
 * and no selection state.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * GET Book/reviewer: the kinds of reviewer to choose from.
 */
public class ChoiceReViewBean {
    private int status;
    private String msg;
    /**
     * Null until set. The getter returns the stored list object itself, so changes through it
     * affect this bean.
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
     * One reviewer kind.
     */
    public static class DataBean {
        /**
         * A String, so matching uses equals, not ==.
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
