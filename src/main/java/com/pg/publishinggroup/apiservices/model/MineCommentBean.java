/*
 * Models one page of the user's comments: status and msg describe the call, and data holds
 * pageSize, totalPage and a list of ListBean rows. Each row pairs the comment text with the name
 * of the book it was left on and its add_time, all strings.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/comment: one page of the user's comments.
 */
public class MineCommentBean {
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
     * Paging info and the comments.
     */
    public static class DataBean {
        /**
         * Primitive paging fields read 0 when absent, so a reply without them looks like zero
         * pages.
         */
        private int pageSize;
        private int totalPage;
        /**
         * Null, not empty, when the key is missing, so it is checked before being appended to an
         * adapter's list.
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
         * One comment and its book.
         */
        public static class ListBean {
            private String content;
            /**
             * The title key here is book_name, while the reading-note rows in MineReViewBean use
             * bookname, so the two row types are not interchangeable.
             */
            private String book_name;
            private String add_time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
