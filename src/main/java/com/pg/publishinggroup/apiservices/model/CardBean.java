/*
 * Holds a list response of member cards. Each card has an id, a name, an amount, a sale count and
 * an image string, all stored and returned without change.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/card: the member cards on sale.
 */
public class CardBean {
    private int status;
    private String msg;
    /**
     * Null until set. The getter returns the same list object that was stored.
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
     * One member card.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * Amount and sale_num are Strings, so totals or sorting by price need a parse first. For
         * example, Integer.parseInt("120") gives 120, while an empty string would throw
         * NumberFormatException.
         */
        private String amount;
        private String sale_num;
        /**
         * Held as a single string with no checking. The getter and setter keep the name image1 as
         * written.
         */
        private String image1;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }
    }
}
