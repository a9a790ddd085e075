/*
 * Carries one spending entry as Gson fills it from JSON: date, amount, transaction id, category
 * and description, with plain accessors and no formatting or parsing.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one spending from the student's impress account (the "Transactions" list).
 */
public class TransactionsModelClass {

    /**
     * The date is kept as the raw JSON string, so its format is whatever the server sends. Sorting
     * or comparing dates needs an explicit parse first.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * A primitive double, so an entry without an Amount key reads back as 0.0 rather than null.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    /**
     * The transaction id is a string, not a number, so ids with letters or leading zeros keep
     * their exact form.
     */
    @SerializedName("TransactionID")
    @Expose
    private String transactionId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
