package com.pg.publishinggroup.apiservices.model;

/**
 * User/pay_pwd: the result of setting the pay password (status and msg only).
 */
public class PayPsdBean {
    private int status;
    private String msg;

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
}
