/*
 * Has the same three-level shape as the comment-page model: an outer status and message, a paging
 * block, and a list of entries. Here each entry carries a reply string in place of image URLs. The
 * types only hold values, so page handling and the display of an absent reply are left to callers.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/book_impress: one page of a book's reading notes (读后感).
 */
public class BookReViewBean {
    private int status;
    private String msg;
    /**
     * Null until set. The pageSize and totalPage inside it are 0 until their setters run.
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
     * Paging info and the reading notes.
     */
    public static class DataBean {
        private int pageSize;
        /**
         * Holds no page index of its own, so a caller tracking which page it has loaded must keep
         * that count itself and compare it against this value.
         */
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
         * One reading note and the reviewer's reply.
         */
        public static class ListBean {
            private String nickname;
            private String avatar;
            private String content;
            /**
             * Kept as raw text; no date conversion happens in this class.
             */
            private String add_time;
            /**
             * Stays null when never set. Nothing here distinguishes an empty reply from a missing
             * one.
             */
            private String reply;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }
        }
    }
}
