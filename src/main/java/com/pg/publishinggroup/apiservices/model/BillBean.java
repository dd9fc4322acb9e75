/*
 * Holds the ranking response: status, message and a list of ranked books, each with its details as
 * strings.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Index/rank: one ranking list; order is the book's rank.
 */
public class BillBean {
    private int status;
    private String msg;
    /**
     * The list keeps the order it arrives in; nothing here sorts it by order.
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
     * One ranked book.
     */
    public static class DataBean {
        /**
         * The id is a string like the other fields, so it is passed on as text.
         */
        private String id;
        private String cover;
        private String name;
        /**
         * A string: sorting it as text puts "10" before "2", so it has to be parsed to a number to
         * rank by it.
         */
        private String order;
        private String describe;
        /**
         * Editor, author and translator are separate strings; any of them may be null when not
         * set.
         */
        private String editor;
        private String author;
        private String translator;
        /**
         * A string flag; its values are not checked here.
         */
        private String is_virtual;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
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
    }
}
