/*
 * Callback contract that receives the text of an incoming SMS.
 */
package com.cysaria.interfaces;

public interface SmsListeners {
    public void messageReceived(String messageText);
}
