/*
 * Wraps a page of reviewers: status and msg around data with paging counts, one amount shared by
 * the page, and the reviewer rows. Each row holds an id, name, avatar and education. Values are
 * stored and returned unchanged; ints default to 0 and objects to null when their key is missing.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/get_reviewer: one page of reviewers of a kind and the price of a review.
 */
public class ReviewListBean {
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
     * Paging info, the price per review and the reviewers.
     */
    public static class DataBean {
        /**
         * Both counts are ints from the body; they are 0 when absent, which a paging loop would
         * read as no pages.
         */
        private int totalPage;
        private int pageSize;
        /**
         * One amount for the whole response; rows carry no price of their own. If each chosen
         * reviewer costs this amount, three at "20.00" come to 60.00.
         */
        private String amount;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One reviewer.
         */
        public static class ListBean {
            /**
             * id is text and the only identifier in a row.
             */
            private String id;
            private String username;
            /**
             * Avatar is a string as received; nothing here checks that it is a URL.
             */
            private String avatar;
            private String education;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }
        }
    }
}
