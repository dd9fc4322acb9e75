/*
 * Carries one page of subjects. data holds the paging numbers and a list of ListBean rows, each
 * with an id, a title and a cover. It is a plain holder with no logic.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/special: one page of subjects (专题).
 */
public class SubjectBean {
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
     * Paging info and the subjects.
     */
    public static class DataBean {
        /**
         * Both paging ints default to 0 when absent, which cannot be told apart from a real 0.
         */
        private int pageSize;
        private int totalPage;
        /**
         * Null rather than empty when never set.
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
         * One subject.
         */
        public static class ListBean {
            /**
             * Kept as text. A later detail request for the subject would need this value.
             */
            private String id;
            private String title;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
