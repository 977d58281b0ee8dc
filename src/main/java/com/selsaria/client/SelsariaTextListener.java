/*
 * Receives the text of commands sent and of responses received.
 */
package com.selsaria.client;

public interface SelsariaTextListener {

    void onTextSent(String command);


    void onTextReceived(String response);
}
