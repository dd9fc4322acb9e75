/*
 * Carries one reply for a single subject. data holds the subject's title, two image fields and its
 * list of books as BookBean rows. It is a plain holder with no logic.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Book/specialDetail: one subject and its books.
 */
public class SubjectDetailBean {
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
     * The subject's images, title and books.
     */
    public static class DataBean {
        /**
         * cover and image2 are two separate image references. Nothing here ties either one to a
         * screen position.
         */
        private String cover;
        private String image2;
        private String title;
        /**
         * Null rather than empty when never set, so guard it before looping.
         */
        private List<BookBean> book;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * One book of the subject.
         */
        public static class BookBean {
            /**
             * Kept as text even when it holds digits.
             */
            private String id;
            private String name;
            private String cover;
            private String describe;
            private String author;
            /**
             * Text such as "12.50", so sums or comparisons need parsing first. As strings, "9.00"
             * sorts after "12.50".
             */
            private String price;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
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
