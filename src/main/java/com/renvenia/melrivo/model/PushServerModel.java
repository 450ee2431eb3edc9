/*
 * Response carrying a push server's host, port and service name. result is created up front, so it
 * stays non-null unless it is replaced.
 */
package com.renvenia.melrivo.model;

public class PushServerModel {
    public int status;
    public String msg;
    public PushServerResult result = new PushServerResult();
    public class PushServerResult {
        public String serverHost;
        public int serverPort;
        public String serviceName;
    }
}
