/*
 * Carries one reply for a poll: data holds its title, end time and options, each option a VoteBean
 * with a count. It is a plain holder with no logic.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Interact/detail: one poll with its options.
 */
public class VoteDetailBean {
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
     * The poll.
     */
    public static class DataBean {
        private String title;
        /**
         * Kept as text in whatever form the reply gives. Nothing here parses it or checks it
         * against the current time.
         */
        private String end_time;
        /**
         * Null rather than empty when never set.
         */
        private List<VoteBean> vote;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<VoteBean> getVote() {
            return vote;
        }

        public void setVote(List<VoteBean> vote) {
            this.vote = vote;
        }

        /**
         * One option and its vote count.
         */
        public static class VoteBean {
            private String id;
            private String name;
            /**
             * A count kept as text. Compared as strings, "10" sorts before "9", so parse it before
             * ranking or summing.
             */
            private String num;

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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
