/*
 * A greenDAO entity with an auto-incremented Long key and one text field, stored and loaded
 * through SearchHistoryBeanDao.
 */
package com.pg.publishinggroup.test.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity registered by DaoSession; the app stores its history in HistoryBean.
 */
@Entity
public class SearchHistoryBean {
    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;

    /**
     * The DAO's readEntity builds instances through this constructor, passing the id and content
     * columns.
     */
    public SearchHistoryBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * Creates an empty instance whose id stays null until it is inserted.
     */
    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
