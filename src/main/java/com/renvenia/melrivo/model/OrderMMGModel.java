/*
 * Order reply extending OrderModel; its result carries only a fee URL.
 */
package com.renvenia.melrivo.model;

public class OrderMMGModel extends OrderModel {

    public class OrderMMG {
        public String fee_url;
    }

    public OrderMMG result;
}
