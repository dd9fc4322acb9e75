/*
 * Carries the reply for confirming an order. data holds the default address, the selected cart
 * rows and the amounts. CartlistBean adds nothing of its own and takes every member from
 * BookBuyBean.DataBean.CartlistBean, so both replies share one row type. All money values are kept
 * as text.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Cart/Cart2: the selected cart rows, default address and amounts to confirm.
 */
public class SureOrderBean {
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
     * The order to confirm; address may be null (JSON key cartlist).
     */
    public static class DataBean {
        /**
         * Read address fields only after a null check.
         */
        private AddressBean address;
        /**
         * Null rather than empty when never set.
         */
        private List<CartlistBean> cartlist;
        /**
         * total_fee, credit, credit_cash and shipping_price are all Strings. Adding them as text
         * concatenates, so "10" and "5" give "105". Parse them before adding.
         */
        private String total_fee;
        private String credit;
        private String credit_cash;
        private String shipping_price;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public void setCartlist(List<CartlistBean> cartlist) {
            this.cartlist = cartlist;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCredit_cash() {
            return credit_cash;
        }

        public void setCredit_cash(String credit_cash) {
            this.credit_cash = credit_cash;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public void setShipping_price(String shipping_price) {
            this.shipping_price = shipping_price;
        }

        /**
         * The default delivery address.
         */
        public static class AddressBean {
            /**
             * Kept as text; it names the chosen address when the order goes on.
             */
            private String address_id;
            private String consignee;
            /**
             * The address line as one text, shown as received.
             */
            private String address2;
            private String mobile;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getAddress2() {
                return address2;
            }

            public void setAddress2(String address2) {
                this.address2 = address2;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * One selected cart row (id is the row id).
         */
        /** The same fields as a buy-now row. */
        public static class CartlistBean extends BookBuyBean.DataBean.CartlistBean {
        }
    }
}
