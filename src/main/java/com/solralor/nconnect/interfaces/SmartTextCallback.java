/*
 * Routes taps on recognized parts of text to a handler: web links, emails, hashtags, mentions and
 * phone numbers.
 */
package com.solralor.nconnect.interfaces;

public interface SmartTextCallback
{
    void webUrlClick(String url);

    void emailClick(String email);

    void hashTagClick(String hashTag);

    void mentionClick(String mention);

    void phoneNumberClick(String phoneNumber);
}
