/*
 * Holds one response as a status code, a message and a list of books, each book a flat set of
 * string fields with plain getters and setters and no logic. Nothing here checks status before
 * data is read, so callers see whatever was set. An unset status stays 0, and unset strings and
 * the list stay null.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/selected: the selected books (精选).
 */
public class BookChoiceBean {
    private int status;
    private String msg;
    /**
     * Null until setData is called. The getter hands back the same list object that was stored, so
     * changes made through it alter this bean.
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
     * One book; is_virtual is "0" paper, "1" e-book.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String describe;
        private String editor;
        private String author;
        private String translator;
        /**
         * Kept as a String, not a boolean or int, so a test must compare text, such as
         * "1".equals(value), which also stays false without throwing when the field is null. The
         * getter and setter keep the underscore name as written.
         */
        private String is_virtual;
        private String cover;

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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTranslator() {
            return translator;
        }

        public void setTranslator(String translator) {
            this.translator = translator;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
