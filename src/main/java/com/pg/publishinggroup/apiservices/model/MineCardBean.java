/*
 * Models the owned-card response: status and msg describe the call, and data is a list of DataBean
 * rows, each a card's name, image, amount and end_time, all as strings.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/myCard: the member cards the user owns.
 */
public class MineCardBean {
    private int status;
    private String msg;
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
     * One owned card.
     */
    public static class DataBean {
        private String name;
        private String image1;
        /**
         * amount is text, so sums or comparisons parse it first; new BigDecimal("19.90") keeps the
         * cents exact where a double would not, and throws on null.
         */
        private String amount;
        /**
         * end_time is also text, so checking expiry needs it parsed into a date first.
         */
        private String end_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
