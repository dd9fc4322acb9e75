/*
 * Carries the reply holding the user agreement, with data as one String and not a nested bean. It
 * is a plain holder with no logic.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Public/get_register_info: the user agreement as an HTML fragment.
 */
public class YongHuXieYiBean {
    private int status;
    private String msg;
    /**
     * Null until set. The text has to be rendered as HTML to read as intended.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
