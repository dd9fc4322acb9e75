/*
 * Wraps one page of comments in three levels: an outer status, message and data object, then a
 * paging block with page size and total page count, then a list of comment entries. Each level
 * only stores what its setter was given. No paging arithmetic or validation happens here, so a
 * reader deciding whether more pages exist must compare its own page counter against totalPage.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/comment: one page of a book's comments.
 */
public class BookCommentBean {
    private int status;
    private String msg;
    /**
     * A single object rather than a list, unlike the book-list responses. It is null until set.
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
     * Paging info and the comments.
     */
    public static class DataBean {
        private int pageSize;
        /**
         * Both ints default to 0 when never set, so an unset paging block reads as zero pages of
         * size zero.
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
         * One comment with its image URLs.
         */
        public static class ListBean {
            private String nickname;
            private String avatar;
            private String content;
            /**
             * Stored as plain text with no parsing, so any formatting or ordering by time is left
             * to the caller.
             */
            private String add_time;
            /**
             * May be null or empty. The getter returns the stored list itself, not a copy.
             */
            private List<String> images;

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

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
