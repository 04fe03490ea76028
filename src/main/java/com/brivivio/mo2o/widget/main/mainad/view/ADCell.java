/*
 * Mutable value holder for one ad's placement, exposing its fields through the
 * AutoLayoutView.ItemLocation getters. Values come only from the setters, with no computing or
 * checking, so every field is 0 until set.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

/**
 * 单条广告在布局中的位置
 */
public class ADCell implements AutoLayoutView.ItemLocation {
    int index;
    /**
     * Row and column values are stored and returned unchanged; this class never checks them
     * against each other.
     */
    int rowNem;
    int columnNem;
    int rowCount;
    int columnCount;
    /**
     * Size and margins are kept in whatever unit the setter's caller uses; no conversion happens
     * here.
     */
    int width;
    int height;
    int leftMargin;
    int topMargin;
    int rightMargin;
    int bottomMargin;

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getRowNem() {
        return rowNem;
    }

    public void setRowNem(int rowNem) {
        this.rowNem = rowNem;
    }

    @Override
    public int getColumnNem() {
        return columnNem;
    }

    public void setColumnNem(int columnNem) {
        this.columnNem = columnNem;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
