/*
 * Carries the register result: status and msg, and data holding only the new user's id as text.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Public/register: the id of the new user.
 */
public class RegisterBean {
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
     * The new user's id.
     */
    public static class DataBean {
        /**
         * Text, not a number; null when data or the key is absent, so check getData() before
         * reading it.
         */
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
