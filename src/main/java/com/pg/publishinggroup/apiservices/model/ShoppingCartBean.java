/*
 * Holds the cart: status and msg around data, which holds the rows. Each row pairs its own id with
 * the book's id, name, cover, price, quantity and a selected flag. Setters store and getters
 * return values unchanged, so a flag changed with setSelected changes only this object.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Cart/index: the rows of the user's cart.
 */
public class ShoppingCartBean {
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
     * The cart rows (JSON key cartList).
     */
    public static class DataBean {
        /**
         * Null when the key is absent, so callers should check it before iterating.
         */
        private List<CartListBean> cartList;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        /**
         * One cart row (id is the row id); selected is 1 when it is chosen for checkout.
         */
        public static class CartListBean {
            /**
             * Two ids, the row's own and the book's; they are separate fields, and neither is
             * derived from the other.
             */
            private String id;
            private String book_id;
            private String book_name;
            private String cover;
            /**
             * price and book_num are text, so a row total needs both parsed, e.g. "12.50" and "2"
             * give 25.00.
             */
            private String price;
            private String book_num;
            /**
             * An int, so a missing key reads as 0, the same as not chosen.
             */
            private int selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBook_num() {
                return book_num;
            }

            public void setBook_num(String book_num) {
                this.book_num = book_num;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }
    }
}
