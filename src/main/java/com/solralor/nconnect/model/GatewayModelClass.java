/*
 * Holds a payment gateway's numeric ID and display name as a plain mutable pair, with no
 * validation.
 */
package com.solralor.nconnect.model;

public class GatewayModelClass {

    int PaymentGatewayID;
    String PaymentGatewayName;

    public int getPaymentGatewayID() {
        return PaymentGatewayID;
    }

    public void setPaymentGatewayID(int paymentGatewayID) {
        PaymentGatewayID = paymentGatewayID;
    }

    public String getPaymentGatewayName() {
        return PaymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        PaymentGatewayName = paymentGatewayName;
    }
}
