/*
 * Carries one page of the books of a category. data holds the paging numbers and the list of
 * ListBean rows. It is a plain holder, so paging and null handling are left to whoever reads it.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/book: one page of the books of a category.
 */
public class SortThreeBean {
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
     * Paging info and the books.
     */
    public static class DataBean {
        /**
         * Primitive ints stay 0 when never set, so an absent value reads the same as a real 0.
         */
        private int pageSize;
        /**
         * Also 0 when absent, which looks the same as a category with no pages.
         */
        private int totalPage;
        /**
         * Null rather than empty when never set, so check before iterating.
         */
        private List<ListBean> list;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One book; is_virtual is "0" paper, "1" e-book.
         */
        public static class ListBean {
            /**
             * Kept as text even when it holds digits.
             */
            private String id;
            private String name;
            /**
             * Free text of the book, stored unchanged.
             */
            private String describe;
            private String editor;
            private String author;
            private String translator;
            /**
             * A String code, so compare it with equals("1"). The primitive-style name is kept, but
             * it holds "0" or "1", not a boolean.
             */
            private String is_virtual;
            /**
             * An image reference kept as text.
             */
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
}
