/*
 * Holds a coupon response in three levels: an outer status and message, a data object holding only
 * the coupon list, and the coupons themselves. Each coupon has a value, a condition, a point price
 * and a validity window. Every coupon field is a String, so the class does no arithmetic or date
 * checks. Deciding whether a coupon applies or has expired is left to callers.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/coupon: the coupons of one kind (exchangeable, usable, expired).
 */
public class CouponsBean {
    private int status;
    private String msg;
    /**
     * Null until set. Even when it is set, its coupon list may still be null, so both levels need
     * checking.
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
     * The coupon list.
     */
    public static class DataBean {
        private List<CouponBean> coupon;

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        /**
         * One coupon; credit is its price in points.
         */
        public static class CouponBean {
            private String id;
            private String name;
            /**
             * Money and condition are strings, so any numeric comparison needs a parse first. For
             * example, new BigDecimal("100").compareTo(new BigDecimal("99.5")) returns 1.
             */
            private String money;
            private String condition;
            private String credit;
            /**
             * Start and end times are raw strings with no parsing, so a validity check against the
             * clock must parse them first.
             */
            private String start_time;
            private String end_time;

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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
