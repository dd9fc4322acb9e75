/*
 * Holds a list response of sub-categories. Each entry has an id, a name, a book count, an image
 * and an int flag marking whether it has a deeper level. The class stores these exactly as they
 * are set.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/index: the sub-categories of a category.
 */
public class ChildBookTypeBean {
    private int status;
    private String msg;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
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
     * One sub-category; has_chlid is 1 when it has a further level.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * A String, so the count is returned exactly as it was set and needs a parse before any
         * arithmetic.
         */
        private String book_num;
        private String image;
        /**
         * An int that defaults to 0, so an entry whose flag was never set reads as having no
         * further level. The name has_chlid is used as written in the getter and setter.
         */
        private int has_chlid;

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

        public String getBook_num() {
            return book_num;
        }

        public void setBook_num(String book_num) {
            this.book_num = book_num;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHas_chlid() {
            return has_chlid;
        }

        public void setHas_chlid(int has_chlid) {
            this.has_chlid = has_chlid;
        }
    }
}
