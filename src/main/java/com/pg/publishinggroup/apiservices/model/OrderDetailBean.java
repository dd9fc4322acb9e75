/*
 * Describes one order's detail: status and msg around a single data object with the receiver's
 * contact and address, amounts, payment and number fields, a numeric status and the book list.
 * Setters and getters store and return all values untouched. Amounts and times stay text, and
 * absent keys leave null or 0.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/detail: one order with its address, amounts and books.
 */
public class OrderDetailBean {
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
     * The order.
     */
    public static class DataBean {
        private String consignee;
        /**
         * Mobile is kept as text, so leading zeros or a plus sign survive.
         */
        private String mobile;
        private String address2;
        /**
         * The two amounts come in as separate text fields. Neither is computed here from the other
         * or from the book prices, so any difference between them comes from the body.
         */
        private String order_amount;
        private String total_amount;
        private String pay_name;
        private String order_sn;
        /**
         * Raw time string, not parsed.
         */
        private String add_time;
        /**
         * Int status, 0 when absent; unlike OrderBean's order rows, there are no string order, pay
         * or shipping status fields here.
         */
        private int status;
        /**
         * Null when absent. This OrderBookBean is its own class, so its rows cannot be passed
         * where OrderBean's book type is expected, even though the fields match.
         */
        private List<OrderBookBean> order_book;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OrderBookBean> getOrder_book() {
            return order_book;
        }

        public void setOrder_book(List<OrderBookBean> order_book) {
            this.order_book = order_book;
        }

        /**
         * One book of the order.
         */
        public static class OrderBookBean {
            private String cover;
            private String book_name;
            /**
             * Quantity and unit price are text, so a row total needs both parsed, e.g. "3" times
             * "9.90" gives 29.70.
             */
            private String book_num;
            private String price;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getBook_num() {
                return book_num;
            }

            public void setBook_num(String book_num) {
                this.book_num = book_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
