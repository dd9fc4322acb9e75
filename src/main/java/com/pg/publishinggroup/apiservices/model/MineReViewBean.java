/*
 * Models one page of the user's reading notes: status and msg describe the call, and data holds
 * pageSize, totalPage and a list of ListBean rows. The layout matches the comment page in
 * MineCommentBean except for the title key, and the classes are separate, so one page type cannot
 * be read as the other.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/impress: one page of the user's reading notes.
 */
public class MineReViewBean {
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
     * Paging info and the reading notes.
     */
    public static class DataBean {
        /**
         * Both paging figures default to 0 when absent, so 0 means either no pages or no paging
         * data.
         */
        private int pageSize;
        private int totalPage;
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
         * One reading note; the book title key is bookname.
         */
        public static class ListBean {
            private String content;
            /**
             * Spelled without an underscore; with a field-name binder such as Gson, renaming it to
             * book_name to match MineCommentBean would leave it null.
             */
            private String bookname;
            private String add_time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBookname() {
                return bookname;
            }

            public void setBookname(String bookname) {
                this.bookname = bookname;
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
