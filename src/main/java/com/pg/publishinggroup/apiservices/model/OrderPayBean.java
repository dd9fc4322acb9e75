/*
 * Reads the order list shape where data wraps a second data key holding the orders, as in
 * OrderBean, but with no paging counts and slimmer order and book rows. Each order carries its
 * number, amount, three status strings and books, and each book carries only cover and name. Other
 * keys in the same body have no field to land in, and missing ones leave null.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/order: a list of orders as the order tab adapters read it.
 */
public class OrderPayBean {
    private int status;
    private String msg;
    /**
     * Named DataBeanX so the nested one-order class can keep the name DataBean.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The orders.
     */
    public static class DataBeanX {
        /**
         * Inner data list; null when absent, which callers must check before reading orders.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order with its status strings and books.
         */
        public static class DataBean {
            private String order_sn;
            /**
             * Amount is text, kept as received.
             */
            private String order_amount;
            /**
             * The three status values are separate strings that nothing here combines, so any rule
             * that reads them together lives outside this class.
             */
            private String order_status;
            private String pay_status;
            private String shipping_status;
            /**
             * Null when absent.
             */
            private List<OrderBookBean> order_book;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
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
                /**
                 * Only cover and name are kept; quantity and price, present in OrderBean's book
                 * rows, have no field here.
                 */
                private String cover;
                private String book_name;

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
            }
        }
    }
}
