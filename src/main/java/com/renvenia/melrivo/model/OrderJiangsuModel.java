package com.renvenia.melrivo.model;

/**
 * 订单model.
 * 
 */
public class OrderJiangsuModel extends OrderModel {

}
