/*
 * Holds the buy-now confirmation: status, message and one DataBean with the cart rows, the default
 * address and the order's amounts. DataBean and its two nested types are Parcelable, so the whole
 * order can be handed to another screen. DataBean writes its list, then its address, then four
 * strings, and its Parcel constructor reads them back in that order. The row and address types do
 * the same for their own strings.
 */
package com.pg.publishinggroup.apiservices.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Cart/cart_order (buy now): the order to confirm, parsed with Gson from the raw body.
 */
public class BookBuyBean {
    /**
     * Gson fills fields by their names as JSON keys, so renaming a field means its value no longer
     * arrives.
     */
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
     * Rows, default address (may be null) and the amounts of the order to confirm.
     */
    public static class DataBean implements Parcelable {
        /**
         * Null when the body has no cartlist key; the Parcel round trip keeps it null.
         */
        private List<CartlistBean> cartlist;
        /**
         * The AddressBean here is DataBean's nested type, which shadows the top-level AddressBean
         * of this package; the two are not interchangeable.
         */
        private AddressBean address;
        /**
         * The amounts are strings; each may be null and has to be parsed before any arithmetic.
         */
        private String shipping_price;
        private String credit;
        private String credit_cash;
        private String total_fee;

        /**
         * Gson uses this no-argument constructor when it builds a DataBean.
         */
        public DataBean() {
        }

        /**
         * The read order must match writeToParcel: list, address, then shipping_price, credit,
         * credit_cash and total_fee.
         */
        protected DataBean(Parcel in) {
            // Returns null when the written list was null, since writeTypedList then writes only a
            // -1 length.
            cartlist = in.createTypedArrayList(CartlistBean.CREATOR);
            // readTypedObject would need API 23; the app's minSdkVersion is 19.
            address = in.readParcelable(AddressBean.class.getClassLoader());
            shipping_price = in.readString();
            credit = in.readString();
            credit_cash = in.readString();
            total_fee = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(cartlist);
            // Writes the class name and then the address, or a null marker when there is none,
            // which readParcelable turns back into null.
            dest.writeParcelable(address, flags);
            dest.writeString(shipping_price);
            dest.writeString(credit);
            dest.writeString(credit_cash);
            dest.writeString(total_fee);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this field up by name to rebuild a DataBean from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public void setCartlist(List<CartlistBean> cartlist) {
            this.cartlist = cartlist;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public void setShipping_price(String shipping_price) {
            this.shipping_price = shipping_price;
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

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        /**
         * One cart row (id is the cart row id).
         */
        public static class CartlistBean implements Parcelable {
            private String id;
            /**
             * book_id names the book, while id above is the cart row; they are different keys.
             */
            private String book_id;
            private String book_name;
            private String cover;
            /**
             * Price and quantity are strings, so a row total needs both parsed first.
             */
            private String price;
            private String book_num;

            public CartlistBean() {
            }

            /**
             * Same order as writeToParcel below; both must change together.
             */
            protected CartlistBean(Parcel in) {
                id = in.readString();
                book_id = in.readString();
                book_name = in.readString();
                cover = in.readString();
                price = in.readString();
                book_num = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(book_id);
                dest.writeString(book_name);
                dest.writeString(cover);
                dest.writeString(price);
                dest.writeString(book_num);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * createTypedArrayList in DataBean uses this to read each row.
             */
            public static final Creator<CartlistBean> CREATOR = new Creator<CartlistBean>() {
                @Override
                public CartlistBean createFromParcel(Parcel in) {
                    return new CartlistBean(in);
                }

                @Override
                public CartlistBean[] newArray(int size) {
                    return new CartlistBean[size];
                }
            };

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
        }

        /**
         * The default delivery address.
         */
        public static class AddressBean implements Parcelable {
            /**
             * Four fields only, with address2 and no address or is_default, unlike the entries of
             * the top-level AddressBean.
             */
            private String address_id;
            private String consignee;
            private String address2;
            private String mobile;

            public AddressBean() {
            }

            /**
             * Here address2 comes before mobile in both the reads and the writes; the order only
             * has to agree within this class.
             */
            protected AddressBean(Parcel in) {
                address_id = in.readString();
                consignee = in.readString();
                address2 = in.readString();
                mobile = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(address_id);
                dest.writeString(consignee);
                dest.writeString(address2);
                dest.writeString(mobile);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable in DataBean loads this class by the name written with it and then
             * uses this field.
             */
            public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
                @Override
                public AddressBean createFromParcel(Parcel in) {
                    return new AddressBean(in);
                }

                @Override
                public AddressBean[] newArray(int size) {
                    return new AddressBean[size];
                }
            };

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
    }
}
