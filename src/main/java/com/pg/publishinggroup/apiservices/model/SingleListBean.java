/*
 * Carries one reply that lists audio items, with data as a list of DataBean rows. Each row holds
 * the item's id, title, price, type, cover, duration and bought flag. The class has no logic, so
 * each reader does its own null checks and conversions.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/single, Book/searchSingle: the audio items.
 */
public class SingleListBean {
    private int status;
    private String msg;
    /**
     * Null rather than empty when never set, so guard it before iterating or asking its size.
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
     * One audio item; price "0.00" is free, user_buy is true once bought.
     */
    public static class DataBean {
        private String id;
        private String title;
        /**
         * Compared as text, "0" and "0.00" are different values, so equals("0.00") misses a free
         * item written as "0". Parse the value to a number to test whether it is zero.
         */
        private String price;
        /**
         * A String code, compared with equals.
         */
        private String type;
        private String cover;
        /**
         * Kept as text exactly as received, with no parsing here.
         */
        private String duration;
        /**
         * A primitive, so it reads false when the reply never set it, the same as an item not
         * bought.
         */
        private boolean user_buy;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public boolean isUser_buy() {
            return user_buy;
        }

        public void setUser_buy(boolean user_buy) {
            this.user_buy = user_buy;
        }
    }
}
