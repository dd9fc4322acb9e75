/*
 * Holds the points-log response: an int status and a msg string, with data as a list of DataBean
 * rows, each a note, a credit amount and an add_time, all kept as strings.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/credit: the user's points log.
 */
public class CreditDetailBean {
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
     * One points line.
     */
    public static class DataBean {
        private String note;
        /**
         * Credit arrives as text, so summing entries needs parsing first, and Integer.parseInt
         * throws NumberFormatException on null or on a value such as "12.5".
         */
        private String credit;
        private String add_time;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
