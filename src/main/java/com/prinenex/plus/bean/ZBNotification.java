/*
 * Holds a server push payload; DatasBean carries one notification's fields, which Gson fills from
 * JSON and which travel whole as an Intent extra.
 */
package com.prinenex.plus.bean;

import java.io.Serializable;

/**
 * 服务端推送的通知
 */
public class ZBNotification {

    /**
     * Serializable so the whole bean can be put into an Intent extra.
     */
    public static class DatasBean implements Serializable {
        private String name;
        private String typeid;
        private int count;
        private String listurl;
        private String firstmsg;

        public String getName() {
            return name;
        }

        public String getTypeid() {
            return typeid;
        }

        public int getCount() {
            return count;
        }

        public String getListurl() {
            return listurl;
        }

        public String getFirstmsg() {
            return firstmsg;
        }
    }
}
