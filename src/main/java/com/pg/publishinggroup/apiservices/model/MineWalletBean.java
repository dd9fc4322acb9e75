/*
 * Holds the wallet response: status and msg wrap a data object whose balance and log rows are
 * plain text. Setters copy values in and getters hand them back as they are, with no checks or
 * conversion.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * User/balance: the wallet balance and its log.
 */
public class MineWalletBean {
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
     * The balance and the log lines.
     */
    public static class DataBean {
        /**
         * Balance is text, so any comparison or sum needs it parsed first; a missing key leaves it
         * null.
         */
        private String balance;
        /**
         * Stays null when the key is absent, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One log line; type_name is 收入 or 支出.
         */
        public static class ListBean {
            private String note;
            /**
             * Amount is text with no sign handling here; type_name is the only field that tells
             * one kind of row from the other.
             */
            private String amount;
            /**
             * add_time is kept as the raw string, with no date parsing.
             */
            private String add_time;
            private String type_name;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
