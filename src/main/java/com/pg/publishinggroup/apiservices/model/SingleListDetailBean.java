/*
 * Carries one reply for a single audio item, with data holding its id, a status code and its file.
 * It is a plain holder with no logic.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Book/singleDetail: one audio item and its file.
 */
public class SingleListDetailBean {
    private int status;
    private String msg;
    /**
     * Null until set; getData().getFile() throws if it was never filled.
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
     * The item; status "2" is playable.
     */
    public static class DataBean {
        private String id;
        /**
         * A String, unlike the outer int status of the reply, so test it with equals("2").
         */
        private String status;
        private String file;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
