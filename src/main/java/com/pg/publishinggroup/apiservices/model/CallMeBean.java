/*
 * Holds one response whose data is a single object of three contact strings, with only getters and
 * setters and no check of their format.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Public/get_service_info: the contact details.
 */
public class CallMeBean {
    private int status;
    private String msg;
    /**
     * A single object that is null until set, so callers must null-check it before reading the
     * contact fields.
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
     * Phone, e-mail and QQ.
     */
    public static class DataBean {
        /**
         * Phone, e-mail and QQ are all free text. None is validated or normalised here, so an
         * empty or malformed value passes through unchanged.
         */
        private String phone;
        private String email;
        private String qq;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
