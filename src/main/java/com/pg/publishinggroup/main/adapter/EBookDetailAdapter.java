package com.pg.publishinggroup.main.adapter;

import android.content.Context;

/**
 * Detail rows of the older BookDetailActivity for e-books; like BookDetailAdapter it is never
 * handed any data, so the list stays empty.
 */
public class EBookDetailAdapter extends BookDetailAdapter {

    public EBookDetailAdapter(Context context) {
        super(context);
    }
}
