/*
 * Describes one book-detail response: an outer status and message around a single book object. The
 * book has its bibliographic strings, a tag list and three int flags for the current user. The
 * class only stores and returns values; choosing what to show from the flags, or keeping them
 * current after the user acts, is not done here. Numeric-looking values such as price, pages and
 * word count are held as strings, so any arithmetic needs an explicit parse.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/detail: a book with the user's flags (bought, in cart, on shelf).
 */
public class BookDetailBean {
    private int status;
    private String msg;
    /**
     * Null until set, so callers reading book fields must null-check it before dereferencing.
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
     * The book; now_book_buy, cart_book and book_shelf are 0/1.
     */
    public static class DataBean {
        private String id;
        private String cover;
        private String name;
        private String editor;
        private String author;
        private String translator;
        private String is_virtual;
        private String words;
        /**
         * A String, so sums or comparisons require parsing first; for example,
         * Double.parseDouble("12.50") gives 12.5. A blank or non-numeric value would throw
         * NumberFormatException in such a parse.
         */
        private String price;
        private String describe;
        private String isbn;
        /**
         * Stored as given with no date parsing, so its format is whatever was set.
         */
        private String publish_date;
        private String spec;
        private String binding;
        /**
         * Like words, a String; unlike an int field, an unset value here is null rather than 0.
         */
        private String pages;
        /**
         * Unlike is_virtual, these three flags are ints, so a test is a numeric comparison such as
         * now_book_buy == 1. An unset flag defaults to 0.
         */
        private int now_book_buy;
        private int cart_book;
        private int book_shelf;
        /**
         * May be null when unset. The getter returns the stored list itself, so edits through it
         * change this bean.
         */
        private List<String> tags;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTranslator() {
            return translator;
        }

        public void setTranslator(String translator) {
            this.translator = translator;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getBinding() {
            return binding;
        }

        public void setBinding(String binding) {
            this.binding = binding;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public int getNow_book_buy() {
            return now_book_buy;
        }

        public void setNow_book_buy(int now_book_buy) {
            this.now_book_buy = now_book_buy;
        }

        public int getCart_book() {
            return cart_book;
        }

        public void setCart_book(int cart_book) {
            this.cart_book = cart_book;
        }

        public int getBook_shelf() {
            return book_shelf;
        }

        public void setBook_shelf(int book_shelf) {
            this.book_shelf = book_shelf;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
