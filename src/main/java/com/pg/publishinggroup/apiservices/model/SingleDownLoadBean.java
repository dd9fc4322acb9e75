/*
 * Carries one reply of the single-download call, whose data wraps just the file of one audio item.
 * It is a plain holder with no logic, and data stays null until it is set.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Book/singleDownload: the file of an audio item to download.
 */
public class SingleDownLoadBean {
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
     * The file URL.
     */
    public static class DataBean {
        /**
         * Plain text with no checks, so it may be null or empty if the reply left it out.
         */
        private String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
