/*
 * Mutable holder for a page target. It carries a string page number, an int action type that is 0
 * until set, and nested page data that stays null until set.
 */
package com.hyphenate.easeui.model;

/**
 * The "pageInfo" JSON of a chat message: which app page a tap opens (pageNumber) and its data.
 */
public class PageInfo {
    private PageData pageData;
    private String pageNumber;
    private int actionType;

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Nested data for the target page; it carries only an order id, which is null until set.
     */
    public static class PageData {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
