/*
 * Carries what to share: status and msg around data with a link, a title and an image, all text
 * stored and returned unchanged.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * Public/send_partook: what to share, parsed with Gson from the raw body.
 */
public class ShareBean {
    private int status;
    private String msg;
    /**
     * Null when the body has no data key, so check it before reading the link.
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
     * The shared link, its title and image.
     */
    public static class DataBean {
        /**
         * The three values come from the body as they are; nothing here checks that url or img is
         * a valid address, and a missing key leaves null.
         */
        private String url;
        private String title;
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
