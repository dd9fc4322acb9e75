/*
 * Models one page of an interaction list shared by messages, polls and news: status and msg
 * describe the call, and data carries paging figures plus a list of ListBean items. Each item
 * keeps its id, title, timestamps and content as strings, with user_record as the one int flag, so
 * a single item type serves all three lists and any field a list does not send stays null.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Interact/message, Interact/vote, Interact/news: one page of messages, polls or news.
 */
public class InteractBean {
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
     * Paging info and the items.
     */
    public static class DataBean {
        /**
         * pageSize and totalPage are primitives, so a response without them reads as 0 rather than
         * null, and a totalPage of 0 cannot be told apart from an empty result.
         */
        private int pageSize;
        private int totalPage;
        /**
         * Null, not empty, when never set, so loops over it come after a null check.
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
         * One item; user_record is 1 when the user has voted in the poll.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String create_time;
            private String content;
            private String end_time;
            /**
             * Being an int, a missing user_record reads as 0 rather than 1, so an item without the
             * key is treated as not voted.
             */
            private int user_record;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getUser_record() {
                return user_record;
            }

            public void setUser_record(int user_record) {
                this.user_record = user_record;
            }
        }
    }
}
