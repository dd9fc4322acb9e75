/*
 * Models the profile response: status and msg describe the call, and data holds one DataBean with
 * the user's identity, contact, points, balance and counters. Counts and amounts mix types:
 * cart_count, credit and balance are strings, while check_rule_status and mess_count are ints, so
 * callers convert the strings before any arithmetic or comparison.
 */
package com.pg.publishinggroup.apiservices.model;

/**
 * User/profile: the logged-in user's profile.
 */
public class GetMineBean {
    private int status;
    private String msg;
    /**
     * A single object, not a list; it is null until set, so callers reading data.getNickname()
     * check it first.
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
     * The profile; check_rule_status is the identity audit state.
     */
    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        private String mobile;
        private String credit;
        private String rule_id;
        /**
         * Unlike the outer int status of the response, this status is a String, so it is compared
         * with equals on text, not with ==.
         */
        private String status;
        private String cart_count;
        private String balance;
        /**
         * As a primitive it reads 0 when never set, so a missing value looks the same as an audit
         * state of 0.
         */
        private int check_rule_status;
        /**
         * Also a primitive, so a missing count reads as 0 rather than null.
         */
        private int mess_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getRule_id() {
            return rule_id;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCart_count() {
            return cart_count;
        }

        public void setCart_count(String cart_count) {
            this.cart_count = cart_count;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getCheck_rule_status() {
            return check_rule_status;
        }

        public void setCheck_rule_status(int check_rule_status) {
            this.check_rule_status = check_rule_status;
        }

        public int getMess_count() {
            return mess_count;
        }

        public void setMess_count(int mess_count) {
            this.mess_count = mess_count;
        }
    }
}
