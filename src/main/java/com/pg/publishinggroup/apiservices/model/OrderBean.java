/*
 * Maps one page of the order list: an outer status and msg, then data holding paging counts and a
 * second data key with the list of orders, each carrying its books. Because of the doubled key, a
 * book is reached as data.data[i].order_book[j]. Every class is a plain holder: setters store and
 * getters return the same reference, so a list handed out can be changed by the caller. Any key
 * missing from the body leaves its field null, or 0 for the int fields.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/order: one page of the user's orders, parsed with Gson from the raw body.
 */
public class OrderBean {
    /**
     * An int here, unlike the string order_status below; with no key present it reads 0.
     */
    private int status;
    private String msg;
    /**
     * Named DataBeanX so it does not clash with the nested DataBean that holds one order.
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
     * Paging info and the orders.
     */
    public static class DataBeanX {
        /**
         * pageSize and totalPage are copied from the body as ints and nothing here checks them.
         * Both default to 0 when absent, so a loop bounded by totalPage would run zero times.
         */
        private int pageSize;
        private int totalPage;
        /**
         * Same key name, data, as the outer field, one level deeper; null when the page has no
         * list key.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order; status is the order state (6 unpaid, 7 paid, 3 shipped, 1 done, 5 cancelled).
         */
        public static class DataBean {
            private String order_id;
            private String order_sn;
            private String status_name;
            /**
             * Amount is text, so totals need parsing; nothing here formats it.
             */
            private String order_amount;
            private String shipping_name_PINYEN;
            private String invoice_no;
            /**
             * Numeric state, read against the codes in the comment above. It is kept apart from
             * the three string status fields, which are not derived from it or checked against it
             * here.
             */
            private int status;
            private String order_status;
            private String pay_status;
            private String shipping_status;
            /**
             * Null when absent. Each OrderBookBean is a separate type from OrderDetailBean's
             * nested class of the same name and fields.
             */
            private List<OrderBookBean> order_book;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getShipping_name_PINYEN() {
                return shipping_name_PINYEN;
            }

            public void setShipping_name_PINYEN(String shipping_name_PINYEN) {
                this.shipping_name_PINYEN = shipping_name_PINYEN;
            }

            public String getInvoice_no() {
                return invoice_no;
            }

            public void setInvoice_no(String invoice_no) {
                this.invoice_no = invoice_no;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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
                private String cover;
                private String book_name;
                /**
                 * book_num and price are both text, so a line total needs both parsed, e.g. "2"
                 * and "15.00" give 30.00.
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
}
