/*
 * Carries one reply of the download-records call: status and msg describe the reply, and data
 * holds the records as DataBean rows. It is a plain holder of getters and setters with no checks.
 * A field never set stays null, and status stays 0.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/download: the user's audio download records.
 */
public class SingleDownListBean {
    private int status;
    private String msg;
    /**
     * Null rather than an empty list when never set, so test it before looping.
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
     * One record; sid is the audio item, type "1" free, "2" normal, "3" premium.
     */
    public static class DataBean {
        private String id;
        private String sid;
        private String title;
        /**
         * Held as a String code, so test it with equals("1") and not with ==.
         */
        private String type;
        /**
         * Kept as text, so it has to be parsed before any arithmetic.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
