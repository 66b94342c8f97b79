/*
 * Gson model of the invite request's data, parsed at start-up and kept in a shared field; only the
 * link is read.
 */
package com.rentebex.puzzle.entitys;

public class InviteInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
